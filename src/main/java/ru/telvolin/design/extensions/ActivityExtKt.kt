/*
 * Dims and blurs an Activity window. showDim adds a DimView to the content frame and fades its
 * background and the status bar from transparent up to the overlay color. hideDim later finds that
 * DimView by exact class, fades both back to transparent, removes the view and then applies the
 * caller's status bar color. setupBlur attaches a BlurView to the root view and passes
 * setupBlurView a radius chosen by the current night mode.
 */
package ru.telvolin.design.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import ru.telvolin.design.blur.BlurView
import ru.telvolin.design.blur.setupBlurView
import ru.telvolin.design.modaldialog.R
import ru.telvolin.design.view.DimView

/**
 * Blur radius used in night mode; light mode uses the larger LIGHT_BLUR_RADIUS.
 */
private const val DARK_BLUR_RADIUS = 15f
private const val LIGHT_BLUR_RADIUS = 25f

/**
 * Показ диммера
 */
fun Activity.showDim() {
    val content = findViewById<FrameLayout>(android.R.id.content)
    // A new DimView is added on each call, so two calls stack two views, and hideDim removes only
    // the first one its depth-first search meets.
    val dimView = DimView(this)
    content.addView(dimView)
    // Peak alpha out of 255 is 230 in night mode and 102 otherwise. hideDim repeats these values,
    // so its fade starts where this one ends.
    val maxAlpha = if (isDarkTheme()) {
        230
    } else {
        102
    }
    val baseColor = ContextCompat.getColor(this, R.color.background_overlay)
    val alphaFactor = maxAlpha

    // Only the alpha byte is animated, and each frame merges it into baseColor. In light mode the
    // alpha is about 51 at the halfway point.
    val va = ObjectAnimator.ofInt(0, alphaFactor)
    va.addUpdateListener { animation ->
        val color = ColorUtils.setAlphaComponent(
            baseColor,
            animation.animatedValue as Int
        )
        dimView.setBackgroundColor(color)
        window.statusBarColor = color
    }
    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            // Status bar icons switch to light-on-dark before the first frame, because the bar
            // darkens under the dim.
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                false
            window.statusBarColor =
                ContextCompat.getColor(this@showDim, android.R.color.transparent)
        }

        override fun onAnimationEnd(p0: Animator) {
            // no op
        }

        override fun onAnimationCancel(p0: Animator) {
            // no op
        }

        override fun onAnimationRepeat(p0: Animator) {
            // no op
        }

    })
    va.duration = 400
    va.start()
}

/**
 * Скрытие диммера
 */
fun Activity.hideDim(statusBarColor: Int) {
    val content = findViewById<FrameLayout>(android.R.id.content)
    // Matches the exact DimView class only. The result is null when showDim was never called, and
    // the update listener then skips the background.
    val dimView = content.findSpecifiedView(DimView::class.java)
    val maxAlpha = if (isDarkTheme()) {
        230
    } else {
        102
    }
    val colorFrom = ColorUtils.setAlphaComponent(
        ContextCompat.getColor(this, R.color.background_overlay), maxAlpha
    )
    val colorTo = ContextCompat.getColor(this, android.R.color.transparent)

    // ArgbEvaluator interpolates all four channels, so the overlay moves toward transparent black
    // instead of only losing alpha.
    val va = ObjectAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
    va.addUpdateListener { animation ->
        val color = animation.animatedValue as Int
        window.statusBarColor = color
        dimView?.setBackgroundColor(color)

    }
    val statusBarColorAnimator = ObjectAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
    statusBarColorAnimator.addUpdateListener { animation ->
        val color = animation.animatedValue as Int
        window.statusBarColor = color
    }
    // In light mode, dark status bar icons come back as soon as the fade-out starts.
    statusBarColorAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
                !this@hideDim.isDarkTheme()
        }

        override fun onAnimationCancel(p0: Animator) {
            // no op
        }

        override fun onAnimationEnd(p0: Animator) {
            // no op
        }

        override fun onAnimationRepeat(p0: Animator) {
            // no op
        }

    })
    // When the fade ends, the status bar takes the caller's color instead of staying transparent.
    statusBarColorAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(p0: Animator) {
            window.statusBarColor = statusBarColor
        }

        override fun onAnimationCancel(p0: Animator) {
            // no op
        }

        override fun onAnimationRepeat(p0: Animator) {
            // no op
        }

        override fun onAnimationStart(p0: Animator) {
            // no op
        }

    })
    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {
            // no op
        }

        override fun onAnimationEnd(p0: Animator) {
            content.removeView(dimView) // Удаляем dimView после скрытия диммера
        }

        override fun onAnimationCancel(p0: Animator) {
            // no op
        }

        override fun onAnimationRepeat(p0: Animator) {
            // no op
        }

    })

    // Both animators take the 400 ms duration set on the set, which matches showDim.
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(va, statusBarColorAnimator)
    animatorSet.duration = 400
    animatorSet.start()
}

/**
 * Установка блюра
 * @return BlurView с блюром
 */
fun Activity.setupBlur(): BlurView {
    val contentView = findViewById<FrameLayout>(android.R.id.content)
    val rootView = contentView.rootView
    // The root view is cast to ViewGroup so the BlurView is attached outside the content frame
    // instead of inside it.
    val windowBackground = rootView as ViewGroup
    val blurView = BlurView(this)
    blurView.setOverlayColor(ContextCompat.getColor(this, R.color.background_overlay))
    blurView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
    windowBackground.addView(blurView)

    setupBlurView(
        blurView = blurView,
        activity = this,
        radius = if (isDarkTheme()) {
            DARK_BLUR_RADIUS
        } else {
            LIGHT_BLUR_RADIUS
        }
    )

    return blurView
}
