/*
 * Contract for date picker change callbacks and the currently selected day, month and year.
 */
package ru.telvolin.design.wheel.picker.date

interface DatePickerListener {
    fun onDayChanged()
    fun onMonthChanged()
    fun onYearChanged()
    fun onConfigsChanged()
    val day: Int
    val month: DateMonth
    val year: Int
}
