/*
 * Debounces clicks on views and rasterizes a drawable into a square bitmap drawable. Each
 * setOnSingleClickListener call keeps its own last-click time in its closure, so the window starts
 * fresh whenever the listener is replaced.
 */
package ru.telvolin.design.extensions

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

private const val DEBOUNCE_DELAY = 1000

fun View.setOnSingleClickListener(listener: View.OnClickListener?) {
    // Starts at zero, so the first click always passes. With the 1000 ms delay, clicks at 0 ms and
    // 600 ms give one call, and a third click at 1100 ms gives another.
    var lastClickTime = 0L
    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < DEBOUNCE_DELAY) {
            return@setOnClickListener
        }
        lastClickTime = currentTime
        listener?.onClick(this)
    }
}

fun View.setOnSingleClickListener(delay: Int = DEBOUNCE_DELAY, listener: View.OnClickListener? = null) {
    var lastClickTime = 0L
    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < delay) {
            return@setOnClickListener
        }
        lastClickTime = currentTime
        listener?.onClick(this)
    }
}

fun Drawable.getScaledDrawable(resources: Resources, requiredSizePx: Int): Drawable {
    val bitmap = Bitmap.createBitmap(requiredSizePx, requiredSizePx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Changes the receiver's own bounds, and they stay at requiredSizePx after return.
    setBounds(0, 0, requiredSizePx, requiredSizePx)
    draw(canvas)
    return BitmapDrawable(resources, bitmap)
}
