/*
 * Each change method first refuses calls made during layout or scroll. It then either marks the
 * whole data set as changed or records a range operation in the adapter helper. The helper returns
 * true when the new operation is the only one pending, and only then does triggerUpdate schedule
 * work, so later operations join the same batch. restorationPolicyChanged only asks for a layout,
 * and only when a saved state is waiting.
 */
package androidx.recyclerview.widget

/**
 * What a RecyclerView does when its adapter reports a change: the work of RecyclerView's own data
 * observer, over its package-private state (the adapter helper's pending updates, the state's
 * structure flag, the pending saved state), which only code in this package may reach.
 */
object RecyclerViewUpdates {
    /** The whole data set changed: every view is rebound at the next layout. */
    @JvmStatic
    fun changed(view: RecyclerView) {
        // Throws IllegalStateException while RecyclerView computes a layout or scrolls, when the
        // adapter's data may not change.
        view.assertNotInLayoutOrScroll(null)
        view.mState.mStructureChanged = true
        // Marks every known view holder invalid, so the next layout rebinds all of them.
        view.processDataSetCompletelyChanged(true)
        // Pending range updates have already scheduled work, so only a view with none requests
        // layout here.
        if (!view.mAdapterHelper.hasPendingUpdates()) {
            view.requestLayout()
        }
    }

    @JvmStatic
    fun rangeChanged(view: RecyclerView, positionStart: Int, itemCount: Int, payload: Any?) {
        view.assertNotInLayoutOrScroll(null)
        if (view.mAdapterHelper.onItemRangeChanged(positionStart, itemCount, payload)) triggerUpdate(view)
    }

    @JvmStatic
    fun rangeInserted(view: RecyclerView, positionStart: Int, itemCount: Int) {
        view.assertNotInLayoutOrScroll(null)
        if (view.mAdapterHelper.onItemRangeInserted(positionStart, itemCount)) triggerUpdate(view)
    }

    @JvmStatic
    fun rangeRemoved(view: RecyclerView, positionStart: Int, itemCount: Int) {
        view.assertNotInLayoutOrScroll(null)
        if (view.mAdapterHelper.onItemRangeRemoved(positionStart, itemCount)) triggerUpdate(view)
    }

    @JvmStatic
    fun rangeMoved(view: RecyclerView, fromPosition: Int, toPosition: Int) {
        view.assertNotInLayoutOrScroll(null)
        // A move always covers a single item, so 1 is passed as the item count.
        if (view.mAdapterHelper.onItemRangeMoved(fromPosition, toPosition, 1)) triggerUpdate(view)
    }

    /** A saved state waits for the adapter's items; lays out once the adapter may restore it. */
    @JvmStatic
    fun restorationPolicyChanged(view: RecyclerView) {
        // Without a pending saved state, the policy change has nothing to act on.
        if (view.mPendingSavedState == null) return
        val adapter = view.mAdapter
        if (adapter != null && adapter.canRestoreState()) {
            view.requestLayout()
        }
    }

    /** Runs the queued updates: on the next animation frame when the view is attached with a fixed size, else at the next layout. */
    @JvmStatic
    fun triggerUpdate(view: RecyclerView) {
        // A fixed size means the change cannot resize the view, so children are updated on the
        // next frame without a layout request up the hierarchy. An unattached view cannot post
        // frames and takes the layout path instead.
        if (view.mHasFixedSize && view.mIsAttached) {
            view.postOnAnimation(view.mUpdateChildViewsRunnable)
        } else {
            // The flag makes the next measure apply the pending updates first, since the measured
            // size may depend on them.
            view.mAdapterUpdateDuringMeasure = true
            view.requestLayout()
        }
    }
}
