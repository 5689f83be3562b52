/*
 * Models a date as year, month and day fields alongside a millisecond timestamp. Setting date
 * refreshes the fields through DateUtils, and updateModel rebuilds date after the fields are
 * edited.
 */
package ru.telvolin.design.wheel.picker.date

data class DateModel(
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
) {
    var date: Long = 0L
        set(value) {
            field = value
            day = DateUtils.getDay(field)
            month = DateUtils.getMonth(field)
            year = DateUtils.getYear(field)
        }

    constructor(date: Long) : this() {
        this.date = date
    }

    fun updateModel() {
        date = DateUtils.getTimeMiles(
            year, month, day
        )
    }
}
