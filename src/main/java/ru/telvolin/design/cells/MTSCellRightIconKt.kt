/*
 * Holds a transparent default for the right icon tint.
 */
@file:JvmName("MTSCellRightIconKt")

package ru.telvolin.design.cells

import android.graphics.Color
import androidx.annotation.ColorRes

@ColorRes
private val RIGHT_ICON_TINT_DEFAULT = Color.TRANSPARENT
