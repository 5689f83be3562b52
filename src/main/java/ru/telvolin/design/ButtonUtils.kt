/*
 * Supplies two helpers for button code: an endless spin for a loader view, and a check whether the
 * app's current configuration is in night mode.
 */
package ru.telvolin.design

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

private const val START_DEGREE = 0f
private const val END_DEGREE = 360f
private const val PIVOT_X_Y = 0.5f
private const val SPINNER_ANIMATION_DURATION = 1000L

fun View.startSpinnerAnimation() {
    val rotateAnimation = RotateAnimation(
        START_DEGREE,
        END_DEGREE,
        Animation.RELATIVE_TO_SELF,
        PIVOT_X_Y,
        Animation.RELATIVE_TO_SELF,
        PIVOT_X_Y
    ).apply {
        // Each full turn takes one second, with a linear speed and infinite repeats so the spin
        // never slows or pauses between turns.
        duration = SPINNER_ANIMATION_DURATION
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }

    startAnimation(rotateAnimation)
}

/**
 * Masks uiMode down to its night bits; if resources or configuration is null, the comparison
 * yields false.
 */
val Context.isDarkTheme: Boolean
    get() = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
