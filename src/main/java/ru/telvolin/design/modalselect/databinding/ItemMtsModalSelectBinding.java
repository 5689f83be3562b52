/*
 * Binds a layout whose root is itself an MTSCellRightIcon, so container and getRoot return one
 * object. inflate builds the layout and passes the root to bind. bind only checks for null and
 * casts, so there are no child lookups that could fail.
 */
package ru.telvolin.design.modalselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.cells.MTSCellRightIcon;
import ru.telvolin.design.modalselect.R;

public final class ItemMtsModalSelectBinding implements ViewBinding {
    @NonNull
    private final MTSCellRightIcon rootView;

    @NonNull
    public final MTSCellRightIcon container;

    private ItemMtsModalSelectBinding(@NonNull MTSCellRightIcon rootView,
            @NonNull MTSCellRightIcon container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public MTSCellRightIcon getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMtsModalSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMtsModalSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. attachToParent true requires a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.item_mts_modal_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMtsModalSelectBinding bind(@NonNull View rootView) {
        // Explicit check, since casting null would succeed and store null in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an MTSCellRightIcon.
        MTSCellRightIcon container = (MTSCellRightIcon) rootView;

        return new ItemMtsModalSelectBinding((MTSCellRightIcon) rootView, container);
    }
}
