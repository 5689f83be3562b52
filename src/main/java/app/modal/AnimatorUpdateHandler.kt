/*
 * Applies each animation frame to a view, chosen by kind. Kinds 0–3 set the horizontal position of
 * the view cached in a MappingStore. Any other kind paints the activity's status bar, and an
 * optional CustomFrameLayout, with the animated color.
 */
package app.modal

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.mapping.MappingStore
import app.widget.CustomFrameLayout

// Слушатель обновления анимации; поведение выбирается по kind
class AnimatorUpdateHandler(
    private val target: Any?,
    private val kind: Int,
    private val payload: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // The x value comes from the ValueAnimator passed as payload, not from the animator
            // that fired this update.
            0, 1, 2, 3 -> {
                ((target as MappingStore).cache as View).x = (payload as ValueAnimator).animatedValue as Float
            }
            else -> {
                val activity: Activity = target as FragmentActivity
                val layout = payload as CustomFrameLayout?
                val color = animator.animatedValue as Int
                activity.window.statusBarColor = color
                // A null layout is skipped, so only the status bar changes.
                layout?.setBackgroundColor(color)
            }
        }
    }
}
