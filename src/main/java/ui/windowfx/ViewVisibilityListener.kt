/*
 * Changes a view's visibility, alpha or clickability around an animation, depending on mode. Mode
 * 0 hides the view at the end, mode 1 makes it VISIBLE at the start, and any other mode makes it
 * clickable again at the end.
 */
package ui.windowfx

import android.animation.Animator
import android.view.View

class ViewVisibilityListener constructor(
    val view: View, val mode: Int,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {

            }

            1 -> {
                view.visibility = View.VISIBLE
            }

            else -> {

            }
        }
    }

    private fun handleStart(animator: Animator) {

    }

    private fun handleEnd(animator: Animator) {

    }

    private fun handleCancel(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                // Alpha is set to 0 together with GONE, so the view is still fully transparent
                // when it is next made visible.
                view.alpha = 0.0f
                view.visibility = View.GONE
            }

            1 -> {

            }

            else -> {
                view.isClickable = true
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
