/*
 * A blur-capable container that scales itself down while pressed and back to full size on release
 * or cancel, animating both axes together. Each touch event first goes to the base handling and is
 * then consumed, so the press feedback runs for every gesture this view receives.
 */
package ru.telvolin.design

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ru.telvolin.design.blur.BlurView

/**
 * Это вью может быть использовано только как контейнер для контента.
 * Может выступать корневым элементом для любой верстки.
 */
open class AnimatedFrameLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BlurView(context, attrs, defStyle) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base handling runs first, but its result is ignored.
        super.onTouchEvent(event)
        when(event.action) {
            MotionEvent.ACTION_DOWN ->   scaleView(this, SHRINK_RATIO)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->  scaleView(this, DEFAULT_RATIO)
        }
        // Returning true in every case keeps later events of the gesture, including the UP or
        // CANCEL that restores the scale, coming to this view.
        return true
    }
    @Deprecated(
        "Используйте метод View.setOnSingleClickListener",
        ReplaceWith("this.setOnSingleClickListener(listener)", "ru.telvolin.design.extensions.ButtonExt.View.setOnSingleClickListener")
    )
    /**
     * Only delegates to the base; the deprecation steers callers to the single-click extension.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    private fun scaleView(view: View, ratio: Float) {
        val scaleXAnimation = PropertyValuesHolder.ofFloat("scaleX", ratio)
        val scaleYAnimation = PropertyValuesHolder.ofFloat("scaleY", ratio)
        // With a single target value the animator starts from the current scale, so a release
        // mid-shrink reverses from wherever the view is; earlier animators are not cancelled.
        ObjectAnimator.ofPropertyValuesHolder(view, scaleXAnimation, scaleYAnimation)
            .apply {
                duration = ANIMATION_DURATION
                start()
            }
    }
}
