/*
 * Holds an hour and minute pair with value equality as a data class.
 */
package ru.telvolin.design.model

data class TimePickerLiveDataModel(val hour: Int, val minute: Int)
