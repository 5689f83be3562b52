/*
 * Runnable that performs one deferred action chosen by mode: focusing the view holder at a
 * position in a RecyclerView, passing the position to h on a b_2, or passing it to y on a
 * SideSheetBehavior with that behavior's view.
 */
package app.gamepad3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.ui.accessibility.m1_2;

import h0.b_2;

public final class DeferredViewAction implements Runnable {
    public final int mode;
    public final Object target;
    public final int position;

    /**
     * Argument order is position, mode, target; a target whose type does not fit the mode throws
     * ClassCastException only when run.
     */
    public DeferredViewAction(int i, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                m1_2 viewHolder = ((RecyclerView) this.target).H(this.position);
                // Either lookup may give null, in which case the focus request is skipped.
                if (viewHolder != null) {
                    View view = viewHolder.a;
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return;
            case 1:
                ((b_2) this.target).h(this.position);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View view2 = (View) sideSheetBehavior.p.get();
                // When the reference in p yields null, nothing is done.
                if (view2 != null) {
                    sideSheetBehavior.y(false, view2, this.position);
                    return;
                }
                return;
        }
    }
}
