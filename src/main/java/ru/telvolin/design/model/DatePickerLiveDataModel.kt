/*
 * Carries one date with the month as both text and number; day, monthNumber and year default to
 * -1.
 */
package ru.telvolin.design.model

data class DatePickerLiveDataModel(
    val day: Int = -1,
    val month: String = "",
    val monthNumber: Int = -1,
    val year: Int = -1
)
