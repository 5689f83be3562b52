/*
 * Drives a view from a ValueAnimator's per-frame values: each update writes the current animated
 * value into either the view's layout height or its alpha, as chosen by the type fixed at
 * construction.
 */
package games.ui

import android.animation.ValueAnimator
import android.view.View

// Types 0-3 animate the view's height; 4 shows the dim, any other type hides it.
class AnimationUpdater(private val view: View, private val type: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // The animator must produce Int values for the height types; a Float here makes
                // this cast throw ClassCastException.
                val height = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = height
                // Reassigning layoutParams, not just mutating the height, makes the view request a
                // new layout with the new height.
                view.layoutParams = layoutParams
            }
            1 -> {
                val height = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
            2 -> {
                val height = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
            3 -> {
                val height = animation.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
            4 -> {
                // Here the animator must produce Float values, for example 0f to 1f, written
                // straight to alpha.
                view.alpha = animation.animatedValue as Float
            }
            else -> {
                view.alpha = animation.animatedValue as Float
            }
        }
    }
}
