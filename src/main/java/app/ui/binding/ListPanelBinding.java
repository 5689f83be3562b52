/*
 * Holds a root ConstraintLayout and a LinearLayout list container built from one of several
 * layouts, with the variant supplied by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

// Shared by several layouts; the variant tells which one is bound.
public final class ListPanelBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final LinearLayout listContainer;

    public ListPanelBinding(ConstraintLayout rootLayout, LinearLayout listContainer, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.listContainer = listContainer;
    }

    @Override
    public final View getRoot() {
        // Variants 0, 1, 2 and any other value all return rootLayout, so the variant does not
        // affect the root.
        switch (variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
