/*
 * Keeps a content view clear of whatever covers the bottom of the window, such as a soft keyboard,
 * by padding the view's bottom when the decor view's visible frame shrinks. A global-layout
 * listener on the decor view recomputes the gap on each layout pass, then either sets the padding
 * or clears it. This function does not remove the listener it adds.
 */
package ru.telvolin.design.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

private const val MIUI_KEYBOARD_PADDING_RATIO = 1.2f

internal fun Activity.setAdjustForMIUI(contentView: View) {
    val decorView: View = window.decorView
    val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val displayMetrics = decorView.context.resources.displayMetrics
        // Gap between the full display height and the bottom of the visible frame; e.g. a 2000 px
        // display with a frame bottom of 1200 gives 800.
        val heightDifference = displayMetrics.heightPixels - rect.bottom
        if (heightDifference != 0) {
            if (contentView.paddingBottom != heightDifference) {
                // The gap is scaled by the ratio, so 800 px becomes 960 px; left, top and right
                // padding are reset to 0.
                contentView.setPadding(
                    0, 0, 0,
                    (heightDifference * MIUI_KEYBOARD_PADDING_RATIO).toInt()
                )
            }
        } else {
            // A zero gap clears the bottom padding, and the check skips the call when it is
            // already 0.
            if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
    }
    decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
}
