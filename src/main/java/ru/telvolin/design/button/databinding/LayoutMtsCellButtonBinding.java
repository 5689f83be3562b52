/*
 * View binding for layout_mts_cell_button. inflate inflates the layout, and bind collects the four
 * required children and wraps them with the LinearLayout root. A missing child stops binding with
 * a NullPointerException naming its resource id.
 */
package ru.telvolin.design.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.button.R;

/**
 * Holds the views of layout_mts_cell_button (CellButton): the left icon, the action and data texts and the divider.
 */
public final class LayoutMtsCellButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView action;

    @NonNull
    public final TextView data;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconButton;

    private LayoutMtsCellButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView action, @NonNull TextView data, @NonNull View divider, @NonNull ImageView iconButton) {
        this.rootView = rootView;
        this.action = action;
        this.data = data;
        this.divider = divider;
        this.iconButton = iconButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMtsCellButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMtsCellButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set would return the parent, so the root is attached separately
        // and bind always gets the inflated view.
        View root = inflater.inflate(R.layout.layout_mts_cell_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMtsCellButtonBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order action, data, divider, iconButton and stop at the first miss;
        // if data and iconButton are both absent, the exception names data.
        missingId: {
            id = R.id.action;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = R.id.data;
            TextView data = ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is a plain View, so a view of any type with that id passes.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iconButton;
            ImageView iconButton = ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with a ClassCastException, after all
            // children were found.
            return new LayoutMtsCellButtonBinding((LinearLayout) rootView, action, data, divider, iconButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, with id holding the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
