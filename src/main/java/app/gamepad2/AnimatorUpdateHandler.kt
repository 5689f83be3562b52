/*
 * Adapts one ValueAnimator update listener to four jobs chosen by kind: 0 moves a TriggerView
 * thumb along its track, 1 fades a FadeTarget's view, 2 redraws the parent of a dispatched item's
 * view, and any other kind sets an activity's status bar colour. target must match the kind,
 * because each branch casts it and a mismatch throws ClassCastException.
 */
package app.gamepad2

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.ItemHolder
import app.dispatch.DispatchWrapper
import app.fade.FadeTarget
import app.math.FloatMath
import kotlin.math.abs
import kotlin.math.sqrt
import ru.telvolin.mivivia_tv.phone.ui.stream.TriggerView

class AnimatorUpdateHandler(
    val kind: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Builds the kind 2 handler, keeping only wrapper as target.
     */
    constructor(wrapper: DispatchWrapper, container: View) : this(
        2,
        wrapper,
    )

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as TriggerView
                view.thumbOffset = animator.animatedValue as Float
                if (view.trackShape == TrackShape.ARC) {
                    // Keep the thumb on a circular arc: the further from the rest position, the closer to the center line.
                    val range = abs((if (!view.useSecondLimit) view.firstLimit else view.secondLimit) - view.restPosition())
                    val distance = abs(view.thumbOffset - view.restPosition())
                    var ratio = 0f
                    // A zero range would divide by zero, so ratio stays 0 and the thumb sits a
                    // full arcRadius off centre.
                    if (range > 0f) {
                        ratio = FloatMath.clamp(distance / range, 0f, 1f)
                    }
                    // For example, range 100 and distance 50 give ratio 0.5 and offset = arcRadius
                    // × sqrt(0.75), about 0.87 × arcRadius; a distance of 100 or more is clamped
                    // to ratio 1 and gives offset 0.
                    val offset = view.arcRadius * sqrt(1f - ratio * ratio)
                    view.thumbX = view.width / 2f + offset
                } else {
                    view.thumbX = view.width / 2f
                }
                view.invalidate()
            }

            1 -> {
                val appState = (target as FadeTarget)
                val value = animator.animatedValue as Float
                appState.targetView.alpha = value
            }

            2 -> {
                (((target as DispatchWrapper).holder as ItemHolder).view.parent as View).invalidate()
            }

            else -> {
                (target as FragmentActivity).window.statusBarColor = (animator.animatedValue as Int)
            }
        }
    }
}
