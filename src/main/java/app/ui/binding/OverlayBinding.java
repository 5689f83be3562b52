package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

// Shared by several layouts; the variant tells which one is bound.
public final class OverlayBinding implements ViewBinding {
    /**
     * Variant selects the layout, but every branch of getRoot returns the same root.
     */
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final View headerView;
    public final View footerView;
    /** headerView and footerView under the names the disconnection screen reads. */
    public final View reconnectButton;
    public final View returnButtonContainer;

    /**
     * Header and footer may differ between variants; the root is always the ConstraintLayout.
     */
    public OverlayBinding(ConstraintLayout rootLayout, View headerView, View footerView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.footerView = footerView;
        this.reconnectButton = headerView;
        this.returnButtonContainer = footerView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
