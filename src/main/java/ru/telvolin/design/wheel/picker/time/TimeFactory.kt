/*
 * Holds an hour and a minute, capped at 23 and 59, and reports every assignment to the listener.
 * The constructor seeds both values from the current clock time, so the listener is called twice
 * during construction.
 */
package ru.telvolin.design.wheel.picker.time

import ru.telvolin.design.wheel.picker.date.DateUtils

class TimeFactory(private val listener: TimePickerListener) {
    var hour: Int = 0
        set(value) {
            field = if (value > 23) 23 else value
            listener.onHourChanged(field)
        }
    var minute: Int = 0
        set(value) {
            field = if (value > 59) 59 else value
            listener.onMinuteChanged(field)
        }

    init {
        hour = DateUtils.getCurrentHour()
        minute = DateUtils.getCurrentMinute()
    }
}
