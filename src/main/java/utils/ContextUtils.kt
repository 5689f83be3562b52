/*
 * Static entry points that forward to the design library's context extensions: finding the
 * activity behind a context, blurring an activity's content behind a view, reading night mode, and
 * giving the haptic click of a sent gamepad input. The object keeps no state, and @JvmStatic lets
 * Java callers reach each method as a plain static method.
 */
package utils

import android.app.Activity
import android.content.Context
import ru.telvolin.design.blur.BlurView
import ru.telvolin.design.blur.getActivity
import ru.telvolin.design.blur.setupBlurView
import ru.telvolin.design.extensions.isDarkTheme
import ru.telvolin.remoteplay.util.TouchUtils

/**
 * Context helpers for the design widgets.
 */
object ContextUtils {
    /** The activity behind [context], or null. */
    @JvmStatic
    fun getActivity(context: Context): Activity? = context.getActivity()

    /** The activity behind [context], or null when the context is not an activity's. */
    @JvmStatic
    fun safeActivity(context: Context): Activity? = context.getActivity()

    /** Blurs the activity's content behind [view] at [radius]. */
    @JvmStatic
    fun applyBlur(view: BlurView, activity: Activity, radius: Float) {
        view.setupBlurView(activity, radius)
    }

    /** True when the context's configuration is in night mode. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean = context.isDarkTheme()

    /** The haptic click that confirms a virtual gamepad input was sent. */
    @JvmStatic
    fun commitInput(context: Context?) = TouchUtils.vibrate(context)
}
