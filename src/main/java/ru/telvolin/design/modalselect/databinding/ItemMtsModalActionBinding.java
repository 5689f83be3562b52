/*
 * Binds a layout whose root is itself an MTSCell, so container and getRoot are the same object.
 * inflate builds the layout and hands the root to bind, which checks it for null and casts it
 * without any child lookup.
 */
package ru.telvolin.design.modalselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.cells.MTSCell;
import ru.telvolin.design.modalselect.R;

public final class ItemMtsModalActionBinding implements ViewBinding {
    @NonNull
    private final MTSCell rootView;

    @NonNull
    public final MTSCell container;

    private ItemMtsModalActionBinding(@NonNull MTSCell rootView, @NonNull MTSCell container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public MTSCell getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMtsModalActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMtsModalActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. attachToParent true requires a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.item_mts_modal_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMtsModalActionBinding bind(@NonNull View rootView) {
        // Needed because the cast below accepts null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails with ClassCastException.
        MTSCell container = (MTSCell) rootView;

        return new ItemMtsModalActionBinding((MTSCell) rootView, container);
    }
}
