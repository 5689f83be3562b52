/*
 * Kotlin helpers that find the activity behind a context and point a BlurView at a root view,
 * taking the radius as any Number and passing it on as a float.
 */
package ru.telvolin.design.blur

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup

/** The activity this context belongs to, unwrapping context wrappers; null outside an activity. */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        // Stops at the first context that is not a wrapper and returns null, as for an application
        // context, whose base is not a wrapper.
        context = context.baseContext
    }
    return null
}

/** Blurs the activity's window content behind this view. */
fun BlurView.setupBlurView(activity: Activity, blurStrength: Number) {
    val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
    setBlurRoot(root, blurStrength.toFloat())
}

/** Blurs [rootView] behind this view. */
fun BlurView.setupBlurView(rootView: ViewGroup, blurStrength: Number) {
    setBlurRoot(rootView, blurStrength.toFloat())
}

/** Blurs the activity's window content behind [blurView] at [radius]. */
@JvmName("setupBlurViewOf")
fun setupBlurView(blurView: BlurView, activity: Activity, radius: Number) {
    // The extension above compiles to a static setupBlurView(BlurView, Activity, Number) in the
    // same file class; the @JvmName keeps the two JVM signatures apart.
    blurView.setupBlurView(activity, radius)
}
