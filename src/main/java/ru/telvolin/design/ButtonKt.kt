/*
 * Holds shared button values: white as the default text color, and alpha values of 1.0 and 0.6.
 */
package ru.telvolin.design

import android.graphics.Color
import androidx.annotation.ColorInt

@ColorInt
internal const val MTS_BUTTON_DEFAULT_TEXT_COLOR: Int = Color.WHITE

internal const val MTS_BUTTON_ENABLED_ALPHA = 1.0f

internal const val MTS_BUTTON_DISABLED_ALPHA = 0.6f
