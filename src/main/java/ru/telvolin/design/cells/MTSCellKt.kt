/*
 * Default colours for the base cell: text colour resources for the title and subtitle, and a
 * transparent left-icon background.
 */
@file:JvmName("MTSCellKt")

package ru.telvolin.design.cells

import android.graphics.Color
import androidx.annotation.ColorRes
import ru.telvolin.design.cell.R

@ColorRes
private val MTS_CELL_LEFT_ICON_BACKGROUND_DEFAULT = Color.TRANSPARENT

@ColorRes
internal val MTS_CELL_TITLE_COLOR_DEFAULT = R.color.text_primary

@ColorRes
internal val MTS_CELL_SUBTITLE_COLOR_DEFAULT = R.color.text_secondary
