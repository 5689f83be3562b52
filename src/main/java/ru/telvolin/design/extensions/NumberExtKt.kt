package ru.telvolin.design.extensions

import android.content.res.Resources

private const val DP_INTEGER_ROUNDING_VALUE = 0.5f

/** Конвертация целочисленного значения из dp в пиксели */
val Int.toDp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + DP_INTEGER_ROUNDING_VALUE).toInt()

/** Конвертация вещественного значения из dp в пиксели */
val Float.toDp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + DP_INTEGER_ROUNDING_VALUE).toInt()
