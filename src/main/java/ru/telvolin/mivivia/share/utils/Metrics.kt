/*
 * Converts an Int taken as density-independent pixels into whole pixels for the given context's
 * display.
 */
package ru.telvolin.mivivia.share.utils

import android.content.Context
import android.util.TypedValue

fun Int.toDp(context: Context): Int {
    val density = context.resources.displayMetrics
    // toInt truncates, so 10 at density 2.625 gives 26.25, returned as 26.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), density
    ).toInt()
}
