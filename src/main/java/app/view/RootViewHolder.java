/*
 * View binding that pairs a ConstraintLayout root with a Button and an int variant. getRoot hands
 * back the layout for every variant value.
 */
package app.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.Button;

public final class RootViewHolder implements ViewBinding {
    /**
     * The variant is stored but does not change which view getRoot returns.
     */
    public final int variant;
    public final ConstraintLayout layout;
    public final Button button;

    public RootViewHolder(ConstraintLayout layout, Button button, int variant) {
        this.variant = variant;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        // All four branches return the same layout, so any variant, including unexpected values,
        // yields this.layout.
        switch (this.variant) {
            case 0:
                return this.layout;
            case 1:
                return this.layout;
            case 2:
                return this.layout;
            default:
                return this.layout;
        }
    }
}
