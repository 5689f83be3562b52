/*
 * Sets the status bar style when an animation starts, through a light-status-bar controller chosen
 * by SDK level. Mode 0 requests light status bars only outside night mode. Any other mode turns
 * light status bars off and makes the status bar colour transparent. The end, cancel and repeat
 * callbacks do nothing.
 */
package ui.windowfx

import android.animation.Animator
import android.os.Build
import androidx.fragment.app.FragmentActivity
import decor.DecorViewWrapper
import statusbar.Api30LightStatusBarController
import statusbar.Api35LightStatusBarController
import statusbar.LegacyLightStatusBarController
import utils.ContextUtils

class StatusBarStyleListener constructor(
    val activity: FragmentActivity, val mode: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> {
                val window = activity.window
                val decorViewWrapper = DecorViewWrapper(activity.window.decorView)
                val sdkInt = Build.VERSION.SDK_INT
                (if (sdkInt >= 35) {
                    Api35LightStatusBarController(window, decorViewWrapper)
                } else if (sdkInt >= 30) {
                    Api30LightStatusBarController(window, decorViewWrapper)
                } else {
                    LegacyLightStatusBarController(window, decorViewWrapper)
                }).setLightStatusBars(
                    !ContextUtils.isNightMode(activity)
                )
            }

            else -> {
                val window = activity.window
                val decorViewWrapper = DecorViewWrapper(activity.window.decorView)
                val sdkInt = Build.VERSION.SDK_INT
                (if (sdkInt >= 35) {
                    Api35LightStatusBarController(window, decorViewWrapper)
                } else if (sdkInt >= 30) {
                    Api30LightStatusBarController(window, decorViewWrapper)
                } else {
                    LegacyLightStatusBarController(window, decorViewWrapper)
                }).setLightStatusBars(false)
                // The colour is set after the style, so whatever colour the bar had before, it
                // ends up transparent.
                activity.window.statusBarColor = activity.getColor(android.R.color.transparent)
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
