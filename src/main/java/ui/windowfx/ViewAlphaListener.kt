/*
 * Sets the view to a fixed alpha when an animation ends, whatever value the animation left it at.
 * The other callbacks do nothing.
 */
package ui.windowfx

import android.animation.Animator
import android.view.View

class ViewAlphaListener constructor(
    val view: View, val alpha: Float,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        view.alpha = alpha
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
