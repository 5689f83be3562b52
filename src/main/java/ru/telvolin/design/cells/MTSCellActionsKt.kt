/*
 * Holds the default tint colour resource for the action button icons.
 */
@file:JvmName("MTSCellActionsKt")

package ru.telvolin.design.cells

import androidx.annotation.ColorRes
import ru.telvolin.design.cell.R

@ColorRes
internal val ACTION_BUTTON_ICON_TINT_DEFAULT = R.color.icon_secondary
