/*
 * Package-level constants for StepperCell: the counter ceiling, two price formats and the currency
 * sign.
 */
@file:JvmName("StepperCellKt")

package ru.telvolin.design.cells.special

import java.text.DecimalFormat

internal const val MTS_STEPPER_CELL_MAX_COUNTER = 99
internal val PRICE_FLOAT_PATTERN = DecimalFormat("#,##0.00")
internal val PRICE_INT_PATTERN = DecimalFormat("#,###")
internal const val MONEY_SYMBOL = "₽"
