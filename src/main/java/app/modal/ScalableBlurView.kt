/*
 * A blur view that shrinks to 96% while pressed and returns to full size on release or cancel,
 * each change taking 200 ms. animateScale is static, so other views, such as the swipeable
 * button's thumb, reuse the same press effect.
 */
package app.modal

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ru.telvolin.design.blur.BlurView

abstract class ScalableBlurView(context: Context, set: AttributeSet?) : BlurView(context, set, 0) {

    init {
        // The first commit also sets appUtils = AppUtils(0) here (app/support, not in the build yet):
        // the no-op blur controller, which is what BlurView does by default.
        readAttributes(set)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base handling still runs, but its result is dropped and true is always returned, so
        // this view keeps receiving the rest of the gesture.
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> animateScale(this, 0.96f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateScale(this, 1.0f)
        }
        return true
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    companion object {
        @JvmStatic
        fun animateScale(targetView: View, scale: Float) {
            // Each animation starts from the view's current scale, so a release during the shrink
            // turns it around from wherever it is.
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", scale)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", scale)
            val animator = ObjectAnimator.ofPropertyValuesHolder(targetView, scaleX, scaleY)
            animator.duration = 200
            animator.start()
        }
    }
}
