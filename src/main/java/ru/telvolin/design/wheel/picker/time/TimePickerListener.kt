/*
 * Callbacks that receive each new hour or minute value after it changes.
 */
package ru.telvolin.design.wheel.picker.time

interface TimePickerListener {
    fun onHourChanged(hour: Int)
    fun onMinuteChanged(minute: Int)
}
