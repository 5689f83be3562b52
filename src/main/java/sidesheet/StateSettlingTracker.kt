/*
 * Posts at most one settling step at a time; later calls only change the target that the pending
 * step will use.
 */
package sidesheet

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Settles a side sheet ([behavior], a SideSheetBehavior) on [view] towards [targetState] frame by
 * frame, as Material's own tracker does (package-private there): [continueSettlingToState] posts
 * the settling step that [settle] makes for this tracker (ActionTask kind 18) once per frame; the
 * step clears [isContinueSettlingRunnablePosted] and posts again while the drag helper still moves
 * the sheet.
 */
class StateSettlingTracker(@JvmField val behavior: Any, private val view: View, settle: (StateSettlingTracker) -> Runnable) {
    @JvmField var targetState = 0
    @JvmField var isContinueSettlingRunnablePosted = false
    /**
     * Made once during construction; targetState and the posted flag are declared above, so they
     * are already set when settle(this) runs.
     */
    private val continueSettlingRunnable: Runnable = settle(this)

    fun continueSettlingToState(state: Int) {
        // Set even while a step is pending, so the newest target wins.
        targetState = state
        if (!isContinueSettlingRunnablePosted) {
            ViewCompat.postOnAnimation(view, continueSettlingRunnable)
            isContinueSettlingRunnablePosted = true
        }
    }
}
