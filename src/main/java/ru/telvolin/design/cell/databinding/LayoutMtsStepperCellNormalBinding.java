/*
 * Binds the normal-size stepper cell layout, whose FrameLayout root holds a CardView container, an
 * image, counter, price, title and weight text views, and minus and plus IconButtons. inflate
 * builds the tree and hands its root to bind. bind finds each of the eight ids in a fixed order
 * and returns an instance only when all exist, otherwise throwing a NullPointerException that
 * names the first one missing. It carries the same fields as LayoutMtsStepperCellLargeBinding and
 * differs only in the layout resource it inflates.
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

/**
 * Fields are final references into the tree under rootView, fixed at construction.
 */
public final class LayoutMtsStepperCellNormalBinding implements ViewBinding {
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
     * Reached only from bind, after all eight lookups return non-null.
     */
    private LayoutMtsStepperCellNormalBinding(@NonNull FrameLayout rootView,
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
        // This is the view a caller attaches or measures; the child fields all lie beneath it.
        return rootView;
    }

    @NonNull
    public static LayoutMtsStepperCellNormalBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the tree detached and ignores the root's XML layout params, since no parent is
        // given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMtsStepperCellNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root; attachment, if
        // requested, follows as a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_mts_stepper_cell_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMtsStepperCellNormalBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        missingId: {
            // The order of these checks decides the reported id: if the image and the price are
            // both absent, the image id is the one named.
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
            IconButton mtsStepperCellMinus = ViewBindings.findChildViewById(rootView, id);
            if (mtsStepperCellMinus == null) {
                break missingId;
            }

            id = R.id.mtsStepperCellPlus;
            // findChildViewById has a generic return, so a view with the plus id that is not an
            // IconButton fails with ClassCastException at this line.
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

            // Casting the root last means a missing child is reported ahead of a root of the wrong
            // type.
            return new LayoutMtsStepperCellNormalBinding((FrameLayout) rootView,
                    mtsStepperCellContainer, mtsStepperCellCounter, mtsStepperCellImage,
                    mtsStepperCellMinus, mtsStepperCellPlus, mtsStepperCellPrice, mtsStepperCellTitle,
                    mtsStepperCellWeight);
        }
        // The resource name, in package:type/entry form, makes the message point at the exact
        // view, for example the weight text when it alone is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
