/*
 * Binds a layout whose root is itself a SecondaryTitle, exposed both as section and through
 * getRoot. inflate builds the layout and hands the root to bind, which rejects null and casts the
 * root rather than looking up children.
 */
package ru.telvolin.design.modalselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.SecondaryTitle;
import ru.telvolin.design.modalselect.R;

public final class ItemMtsModalSelectSectionBinding implements ViewBinding {
    @NonNull
    private final SecondaryTitle rootView;

    @NonNull
    public final SecondaryTitle section;

    private ItemMtsModalSelectSectionBinding(@NonNull SecondaryTitle rootView,
            @NonNull SecondaryTitle section) {
        this.rootView = rootView;
        this.section = section;
    }

    @Override
    @NonNull
    public SecondaryTitle getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMtsModalSelectSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMtsModalSelectSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params may come from parent while attachToRoot stays false. attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_mts_modal_select_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMtsModalSelectSectionBinding bind(@NonNull View rootView) {
        // A null root would otherwise pass the cast and end up in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is some other view type.
        SecondaryTitle section = (SecondaryTitle) rootView;

        return new ItemMtsModalSelectSectionBinding((SecondaryTitle) rootView, section);
    }
}
