package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

// Shared by several layouts; the variant tells which one is bound.
public final class TileBinding implements ViewBinding {
    /**
     * Variant selects one of the shared layouts; the root is the same view for all of them.
     */
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final View contentView;
    /** The same view as contentView, under the name the error screens read. */
    public final View actionButton;

    public TileBinding(ConstraintLayout rootLayout, View contentView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.actionButton = contentView;
    }

    /**
     * Every variant, including unknown values, returns rootLayout.
     */
    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
