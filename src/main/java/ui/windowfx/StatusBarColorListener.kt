package ui.windowfx

import android.animation.Animator
import androidx.fragment.app.FragmentActivity

/**
 * This class is used to set the status bar color at the end of the animation.
 */
class StatusBarColorListener constructor(
    val activity: FragmentActivity, val statusBarColor: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    /**
     * The final color is applied only when the animation ends; start, cancel and repeat leave the
     * status bar unchanged.
     */
    override fun onAnimationEnd(animator: Animator) {
        activity.window.statusBarColor = statusBarColor
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
