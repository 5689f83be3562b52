/*
 * Lets an EditText scroll its own content inside scrolling parents.
 */
@file:JvmName("TextareaUtilsKt")

package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.widget.EditText

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

internal fun EditText.enableInternalScroll() {
    setOnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.parent.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false still lets the EditText handle the touch; only the parent's interception
        // is stopped.
        false
    }
}
