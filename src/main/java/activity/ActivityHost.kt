/*
 * Gives activities a static back-press fallback that finishes the activity after running its exit
 * transition, the same as a plain back press.
 */
package activity

import androidx.activity.ComponentActivity

/**
 * An activity whose back press, when no callback of its dispatcher takes it, falls back to the
 * activity's own handling: [dispatch] is that fallback (ActionTask kind 6).
 */
open class ActivityHost : ComponentActivity() {
    companion object {
        /** Leaves the activity as a plain back press does, running its exit transition first. */
        @JvmStatic
        fun dispatch(host: ActivityHost) {
            host.finishAfterTransition()
        }
    }
}
