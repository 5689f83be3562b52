/*
 * Turns an animator's Int value into the blur view's alpha by dividing by 255, so 255 is fully
 * opaque and 0 is invisible; both kinds behave the same.
 */
package app.modal

import android.animation.ValueAnimator
import ru.telvolin.design.blur.BlurView

class AlphaUpdateListener(val view: BlurView, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> view.alpha = (animator.animatedValue as Int).toFloat() / 255
            else -> view.alpha = (animator.animatedValue as Int).toFloat() / 255
        }
    }
}
