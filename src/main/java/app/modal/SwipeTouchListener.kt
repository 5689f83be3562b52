/*
 * Handles touch events for three targets, chosen by kind. Kind 0 drives a SwipeableButton's slide
 * thumb. A press scales the thumb down. A move drags it along the track, fades the label and
 * reports progress. A release slides it to the far end or back to the start margin, depending on
 * how far it travelled and whether the button is checked. Kind 1 returns the result of the static
 * pd.b_2.g. Any other kind acts on a q5.h_2 target only on ACTION_UP and always returns false.
 */
package app.modal

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import ru.telvolin.design.SwipeableButton
import ru.telvolin.mivivia.R

class SwipeTouchListener(val kind: Int, val target: Any) : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 is paired with anything other than a SwipeableButton.
                val swipeableButton = target as SwipeableButton
                val viewBinding = swipeableButton.binding
                val frameLayout = viewBinding.swipeableButton as FrameLayout
                // Down, up, cancel and move end in the blanket true at the bottom; every other
                // action returns the view's own onTouchEvent result.
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> ScalableBlurView.animateScale(frameLayout, 0.96f)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        ScalableBlurView.animateScale(frameLayout, 1.0f)
                        val viewBinding2 = swipeableButton.binding
                        val frameLayout2 = viewBinding2.swipeableButton as FrameLayout
                        // width is the thumb's travel range (container width minus thumb width),
                        // and screenPart is the thumb's current x. Example: a container of 400 and
                        // a thumb of 100 give a range of 300, with thresholds at 45 (15%) and 255
                        // (85%).
                        val width = (viewBinding2.container as FrameLayout).width - frameLayout2.width
                        val screenPart = frameLayout2.x
                        // A checked button goes back to the start only when released below 15% of
                        // the range; otherwise it slides to the end again. An unchecked button
                        // goes to the end only above 85%; otherwise it returns to the start.
                        if (swipeableButton.checked) {
                            // Example: with a range of 300, a release at x 40 is below 45, so the
                            // thumb slides back to the margin and AnimatorActionListener kind 1 is
                            // attached to the set.
                            if (screenPart < width * 0.15f) {
                                val viewBinding3 = swipeableButton.binding
                                val animatorSet = AnimatorSet()
                                val margin = swipeableButton.resources.getDimension(
                                    R.dimen.mts_swipeable_unlock_block_margin
                                )
                                val startX = (viewBinding3.swipeableButton as FrameLayout).x
                                // Moves from the current x to the start margin over 500 ms;
                                // AnimatorUpdateHandler, created with kind 0 and this animator, is
                                // registered to receive each frame.
                                val ofFloat = ValueAnimator.ofFloat(startX, margin)
                                ofFloat.duration = 500
                                ofFloat.addUpdateListener(AnimatorUpdateHandler(viewBinding3, 0, ofFloat))
                                animatorSet.addListener(AnimatorActionListener(swipeableButton, 1))
                                ofFloat.interpolator = AccelerateDecelerateInterpolator()
                                animatorSet.playTogether(ofFloat)
                                // The label's alpha is set right after start, so it is fully
                                // visible before the thumb has finished moving.
                                animatorSet.start()
                                (viewBinding3.label as TextView).alpha = 1.0f
                            } else {
                                val viewBinding4 = swipeableButton.binding
                                val frameLayout3 = viewBinding4.swipeableButton as FrameLayout
                                val animatorSet2 = AnimatorSet()
                                // The end point keeps the margin from the right edge. Example:
                                // container 400, thumb 100 and margin 8 give 292.
                                val endX = (viewBinding4.container as FrameLayout).width.toFloat() - frameLayout3.width - swipeableButton
                                    .resources
                                    .getDimensionPixelSize(R.dimen.mts_swipeable_unlock_block_margin)
                                    .toFloat()
                                val ofFloat2 = ValueAnimator.ofFloat(frameLayout3.x, endX)
                                ofFloat2.duration = 500
                                ofFloat2.addUpdateListener(AnimatorUpdateHandler(viewBinding4, 1, ofFloat2))
                                // No AnimatorActionListener is added on this path; only the paths
                                // that cross the 15% or 85% thresholds attach one.
                                animatorSet2.play(ofFloat2)
                                animatorSet2.start()
                                (viewBinding4.label as TextView).alpha = 0.0f
                            }
                        } else if (screenPart > width * 0.85f) {
                            val viewBinding5 = swipeableButton.binding
                            val frameLayout4 = viewBinding5.swipeableButton as FrameLayout
                            val animatorSet3 = AnimatorSet()
                            val endX = (viewBinding5.container as FrameLayout).width.toFloat() - frameLayout4.width - swipeableButton
                                .resources
                                .getDimensionPixelSize(R.dimen.mts_swipeable_unlock_block_margin)
                                .toFloat()
                            val ofFloat3 = ValueAnimator.ofFloat(frameLayout4.x, endX)
                            ofFloat3.duration = 500
                            ofFloat3.addUpdateListener(AnimatorUpdateHandler(viewBinding5, 2, ofFloat3))
                            animatorSet3.addListener(AnimatorActionListener(swipeableButton, 0))
                            ofFloat3.interpolator = AccelerateDecelerateInterpolator()
                            animatorSet3.playTogether(ofFloat3)
                            animatorSet3.start()
                            // VibratorManager exists from API 31; before that the Vibrator service
                            // is fetched directly. The strings are the values of
                            // Context.VIBRATOR_MANAGER_SERVICE and Context.VIBRATOR_SERVICE.
                            val vibrator = if (Build.VERSION.SDK_INT >= 31) {
                                val systemService = swipeableButton.context
                                    .getSystemService("vibrator_manager")
                                (systemService as VibratorManager).defaultVibrator
                            } else {
                                val systemService2 = swipeableButton.context.getSystemService("vibrator")
                                systemService2 as Vibrator
                            }
                            if (vibrator.hasVibrator()) {
                                // A single 300 ms pulse; -1 is VibrationEffect.DEFAULT_AMPLITUDE.
                                vibrator.vibrate(VibrationEffect.createOneShot(300L, -1))
                            }
                            (viewBinding5.label as TextView).alpha = 0.0f
                        } else {
                            // An unchecked button released at or below 85% returns to the start
                            // margin with no completion listener, and its label is shown at once.
                            val viewBinding6 = swipeableButton.binding
                            val animatorSet4 = AnimatorSet()
                            val margin = swipeableButton.resources.getDimension(
                                R.dimen.mts_swipeable_unlock_block_margin
                            )
                            val startX = (viewBinding6.swipeableButton as FrameLayout).x
                            val ofFloat4 = ValueAnimator.ofFloat(startX, margin)
                            ofFloat4.duration = 500
                            ofFloat4.addUpdateListener(AnimatorUpdateHandler(viewBinding6, 3, ofFloat4))
                            animatorSet4.play(ofFloat4)
                            animatorSet4.start()
                            (viewBinding6.label as TextView).alpha = 1.0f
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val viewBinding7 = swipeableButton.binding
                        val frameLayout5 = viewBinding7.swipeableButton as FrameLayout
                        val thumbX = frameLayout5.x
                        // The event's x is added to the thumb's current x to get touchX, which is
                        // a position along the track when the event coordinates are relative to
                        // the thumb.
                        val touchX = motionEvent.x + thumbX
                        // Moves with touchX at or below 80% of the thumb width (width / 1.25) are
                        // skipped entirely: nothing moves, fades or is reported. Example: with a
                        // thumb of 100, touchX must be above 80.
                        if (!(touchX <= frameLayout5.width / 1.25f)) {
                            val currentX = frameLayout5.x
                            val minX = 0.0f
                            if (currentX >= minX) {
                                val halfWidth = frameLayout5.width / 2
                                // The thumb follows only if touchX plus half the thumb stays
                                // inside the button, and either the touch is ahead of the thumb's
                                // centre or touchX minus half the thumb lies right of the
                                // container's x. halfWidth uses integer division.
                                if (touchX + halfWidth < swipeableButton.width &&
                                    (frameLayout5.x + (frameLayout5.width / 2) < touchX ||
                                        touchX - (frameLayout5.width / 2) > (viewBinding7.container as FrameLayout).x)
                                ) {
                                    val thumbHalfWidth = frameLayout5.width / 2
                                    // Centres the thumb under the finger, shifted left by the
                                    // margin. Example: touchX 200, thumb 100 and margin 8 give x
                                    // 142.
                                    val newX = (touchX - thumbHalfWidth.toFloat()) - swipeableButton
                                        .resources
                                        .getDimensionPixelSize(R.dimen.mts_swipeable_unlock_block_margin)
                                        .toFloat()
                                    frameLayout5.x = newX
                                }
                            }
                            // progress reaches 1 at 80% of the button width and is not clamped, so
                            // it can exceed 1 and alpha can drop below 0. Example: width 500 and
                            // touchX 300 give 0.75, so the label alpha is 0.25.
                            val progress = (touchX / swipeableButton.width) * 1.25f
                            (viewBinding7.label as TextView).alpha = 1.0f - progress
                            val function1 = swipeableButton.onSwipeListener
                            if (function1 != null) {
                                function1.invoke(progress)
                            }
                        }
                        // Stops ancestors from intercepting the rest of this gesture, and this
                        // runs even when the move was skipped above.
                        swipeableButton.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    else -> return view.onTouchEvent(motionEvent)
                }
            }
            1 -> return pd.b_2.g(target as pd.b_2, motionEvent)
            else -> {
                val delegate = target as q5.h_2
                // 1 is MotionEvent.ACTION_UP; the listener does nothing for any other action.
                if (motionEvent.action == 1) {
                    val elapsed = System.currentTimeMillis() - delegate.o
                    // m is cleared when more than 300 ms have passed since the time stored in o,
                    // or when that time is ahead of now (negative elapsed, as after the wall clock
                    // moves back). t() then runs, after which m is set true and o is refreshed to
                    // now.
                    if (elapsed < 0 || elapsed > 300) {
                        delegate.m = false
                    }
                    delegate.t()
                    delegate.m = true
                    delegate.o = System.currentTimeMillis()
                }
                // Returning false leaves every event to the view's own handling.
                return false
            }
        }
        return true
    }
}
