/*
 * Holds one date with the month as a DateMonth; unset day and year default to -1, month to null.
 */
package ru.telvolin.design.model

import ru.telvolin.design.wheel.picker.date.DateMonth

data class DatePickerModel(
    val day: Int = -1,
    val month: DateMonth? = null,
    val year: Int = -1
)
