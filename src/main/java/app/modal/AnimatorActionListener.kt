/*
 * Runs a swipe or blur-hide action when an animation ends, chosen by kind. Kinds 0 and 1 finish a
 * swipe on a SwipeableButton toward its end or its start. Any other kind turns blur off on a
 * BlurView and detaches it from its parent. Start, cancel and repeat do nothing.
 */
package app.modal

import android.animation.Animator
import android.view.ViewGroup
import android.widget.FrameLayout
import ru.telvolin.design.SwipeableButton
import ru.telvolin.design.blur.BlurView

// Завершение анимации свайпа или скрытия размытия; поведение выбирается по kind
class AnimatorActionListener(
    private val view: FrameLayout,
    private val kind: Int,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // For kinds 0 and 1, view must be a SwipeableButton. The swipe listener runs before
            // checked is set.
            0 -> (view as SwipeableButton).apply {
                onSwipeToEndListener?.invoke()
                checked = true
            }
            1 -> (view as SwipeableButton).apply  {
                onSwipeToStartListener?.invoke()
                checked = false
            }
            else -> (view as BlurView).apply  {
                setBlurEnabled(false)
                (view.parent as? ViewGroup)?.removeView(this)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
