/*
 * View binding for layout_mts_button_alternative. inflate builds the layout, and bind finds the
 * icon and text children by id, throwing a NullPointerException that names the first required view
 * it cannot find. The root is cast to LinearLayout, so bind only accepts that layout's root.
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
 * Holds the views of layout_mts_button_alternative (IconButtonAlternative): the icon and the label under it.
 */
public final class LayoutMtsButtonAlternativeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mtsButtonIcon;

    @NonNull
    public final TextView mtsButtonText;

    private LayoutMtsButtonAlternativeBinding(@NonNull LinearLayout rootView, @NonNull ImageView mtsButtonIcon, @NonNull TextView mtsButtonText) {
        this.rootView = rootView;
        this.mtsButtonIcon = mtsButtonIcon;
        this.mtsButtonText = mtsButtonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMtsButtonAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMtsButtonAlternativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, because inflating with attach set would return the parent
        // instead of the new root that bind needs.
        View root = inflater.inflate(R.layout.layout_mts_button_alternative, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMtsButtonAlternativeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labelled block with id still holding the id it
        // searched for, so the message names that view; on success the method returns from inside
        // the block.
        missingId: {
            id = R.id.mtsButtonIcon;
            ImageView mtsButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (mtsButtonIcon == null) {
                break missingId;
            }

            id = R.id.mtsButtonText;
            TextView mtsButtonText = ViewBindings.findChildViewById(rootView, id);
            if (mtsButtonText == null) {
                break missingId;
            }

            return new LayoutMtsButtonAlternativeBinding((LinearLayout) rootView, mtsButtonIcon, mtsButtonText);
        }
        // getResourceName gives the full package:type/name form of the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
