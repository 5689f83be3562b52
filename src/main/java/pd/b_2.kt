/*
 * Holds one view. g passes a motion event straight to that view's onTouchEvent and returns its
 * result, without dispatching to any children.
 */
package pd

import android.view.MotionEvent
import android.view.View

/** A touch target of the shared swipe listener: [g] hands a touch on to the target's view. */
class b_2(val view: View) {
    companion object {
        /** Returns whether the view consumed the touch. */
        @JvmStatic
        fun g(target: b_2, event: MotionEvent): Boolean = target.view.onTouchEvent(event)
    }
}
