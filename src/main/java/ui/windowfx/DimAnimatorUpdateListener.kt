/*
 * Animates a dim overlay and the status bar together. Each animated integer is taken as an alpha,
 * and the dim colour with that alpha is applied to both.
 */
package ui.windowfx

import android.animation.ValueAnimator
import androidx.fragment.app.FragmentActivity
import app.widget.CustomFrameLayout
import androidx.core.graphics.ColorUtils as ColorBlender

class DimAnimatorUpdateListener constructor(
    val dimColor: Int,
    val dimView: CustomFrameLayout,
    val activity: FragmentActivity,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator has to produce Int values, for example from ofInt(0, 255); a float animator
        // makes this cast throw.
        val alpha = animation.animatedValue as Int
        val blendedColor = ColorBlender.setAlphaComponent(dimColor, alpha)
        dimView.setBackgroundColor(blendedColor)
        activity.window.statusBarColor = blendedColor
    }
}
