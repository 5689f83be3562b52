/*
 * Exposes the eight views of the large stepper cell layout under a FrameLayout root: a CardView
 * container, an image, minus and plus IconButtons, and counter, price, title and weight text
 * views. Callers get an instance from inflate, which creates the tree, or from bind on an existing
 * root. bind resolves each id in turn and throws a NullPointerException naming the first absent
 * one. The field set and lookup order match LayoutMtsStepperCellNormalBinding; only the layout
 * resource inflated differs.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;
import ru.telvolin.design.cell.R;

public final class LayoutMtsStepperCellLargeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView mtsStepperCellContainer;

    @NonNull
    public final TextView mtsStepperCellCounter;

    @NonNull
    public final ImageView mtsStepperCellImage;

    @NonNull
    public final IconButton mtsStepperCellMinus;

    @NonNull
    public final IconButton mtsStepperCellPlus;

    @NonNull
    public final TextView mtsStepperCellPrice;

    @NonNull
    public final TextView mtsStepperCellTitle;

    @NonNull
    public final TextView mtsStepperCellWeight;

    /**
     * Private; bind is the only caller and supplies views it has already found.
     */
    private LayoutMtsStepperCellLargeBinding(@NonNull FrameLayout rootView,
            @NonNull CardView mtsStepperCellContainer, @NonNull TextView mtsStepperCellCounter,
            @NonNull ImageView mtsStepperCellImage, @NonNull IconButton mtsStepperCellMinus,
            @NonNull IconButton mtsStepperCellPlus, @NonNull TextView mtsStepperCellPrice,
            @NonNull TextView mtsStepperCellTitle, @NonNull TextView mtsStepperCellWeight) {
        this.rootView = rootView;
        this.mtsStepperCellContainer = mtsStepperCellContainer;
        this.mtsStepperCellCounter = mtsStepperCellCounter;
        this.mtsStepperCellImage = mtsStepperCellImage;
        this.mtsStepperCellMinus = mtsStepperCellMinus;
        this.mtsStepperCellPlus = mtsStepperCellPlus;
        this.mtsStepperCellPrice = mtsStepperCellPrice;
        this.mtsStepperCellTitle = mtsStepperCellTitle;
        this.mtsStepperCellWeight = mtsStepperCellWeight;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed to bind, not the CardView container.
        return rootView;
    }

    @NonNull
    public static LayoutMtsStepperCellLargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree; the caller adds getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMtsStepperCellLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root even when
        // parent is given, so bind always receives that root.
        View root = inflater.inflate(R.layout.layout_mts_stepper_cell_large, parent, false);
        // Requires a non-null parent; a null parent with true here throws from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMtsStepperCellLargeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        missingId: {
            // Lookups stop at the first null, so with both the counter and the weight missing,
            // only the counter id is reported.
            id = R.id.mtsStepperCellContainer;
            CardView mtsStepperCellContainer = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellContainer == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellCounter;
            TextView mtsStepperCellCounter = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellCounter == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellImage;
            ImageView mtsStepperCellImage = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellImage == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellMinus;
            // Both buttons are IconButtons; because findChildViewById has a generic return, a view
            // with this id of another class throws ClassCastException here rather than reaching
            // the null check.
            IconButton mtsStepperCellMinus = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellMinus == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellPlus;
            IconButton mtsStepperCellPlus = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellPlus == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellPrice;
            TextView mtsStepperCellPrice = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellPrice == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellTitle;
            TextView mtsStepperCellTitle = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellTitle == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellWeight;
            TextView mtsStepperCellWeight = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellWeight == null) {
                break missingId;
            }

            // The cast of the root to FrameLayout comes last, after every child is found.
            return new LayoutMtsStepperCellLargeBinding((FrameLayout) rootView,
                    mtsStepperCellContainer, mtsStepperCellCounter, mtsStepperCellImage,
                    mtsStepperCellMinus, mtsStepperCellPlus, mtsStepperCellPrice, mtsStepperCellTitle,
                    mtsStepperCellWeight);
        }
        // getResourceName turns the stored id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
