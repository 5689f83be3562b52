/*
 * Two focus and layout actions on a GamesFragment, picked by variant. Variant 0 hides the panel:
 * it focuses the grid, clears panelVisible, scrolls the list back to position 0 and resets the
 * grid's alignment offset to 0. Any other variant shows the panel: it focuses the grid's first
 * child and then the list, sets panelVisible, and moves the grid's alignment offset to -100. Every
 * step reads fragment.binding again and skips itself when the binding is null, but panelVisible is
 * updated either way.
 */
package games.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import coroutines.EndingGameBinding;

import recycler.ListLayoutManager;

import ru.telvolin.mivivia_tv.television.games.GamesFragment;

public final class GamesFragmentAction implements Function0 {
    public final int variant;
    public final GamesFragment fragment;

    public GamesFragmentAction(GamesFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // Hide-panel path: grid focus comes first, then the flag, the list scroll and the
                // alignment offset.
                GamesFragment fragment = this.fragment;
                EndingGameBinding binding = fragment.binding;
                if (binding != null) {
                    ((VerticalGridView) binding.gridView).requestFocus();
                }
                // The flag changes even when the binding is null and no view was touched.
                fragment.panelVisible = false;
                EndingGameBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    // The layout manager can be null before one is attached to the list; the
                    // scroll is skipped in that case.
                    ListLayoutManager layoutManager = (ListLayoutManager) ((RecyclerView) binding2.recyclerView).getLayoutManager();
                    if (layoutManager != null) {
                        // Returning to position 0 leaves the list at its top while it is hidden.
                        layoutManager.scrollToPosition(0);
                    }
                }
                EndingGameBinding binding3 = fragment.binding;
                if (binding3 != null) {
                    ((VerticalGridView) binding3.gridView).setWindowAlignmentOffset(0);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Show-panel path, used for every variant other than 0.
                GamesFragment fragment = this.fragment;
                EndingGameBinding binding = fragment.binding;
                if (binding != null) {
                    ViewGroup gridView = (VerticalGridView) binding.gridView;
                    if (gridView != null) {
                        // getChildAt(0) returns null when the grid has no children, so focus is
                        // requested only if a first child exists.
                        View firstChild = gridView.getChildAt(0);
                        if (firstChild != null) {
                            firstChild.requestFocus();
                        }
                    }
                }
                EndingGameBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    // The list is asked for focus after the grid child, so the list keeps focus
                    // when both requests succeed.
                    View recyclerView = (RecyclerView) binding2.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.requestFocus();
                    }
                }
                // Set after the focus requests and before the offset change.
                fragment.panelVisible = true;
                EndingGameBinding binding3 = fragment.binding;
                if (binding3 != null) {
                    BaseGridView gridView = (VerticalGridView) binding3.gridView;
                    if (gridView != null) {
                        // The grid's alignment offset becomes -100 while the panel shows; the hide
                        // path puts it back to 0.
                        gridView.setWindowAlignmentOffset(-100);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
