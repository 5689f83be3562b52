/*
 * Adds a nullable hour and minute to the base card state.
 */
package ru.telvolin.design.viewmodels

class TimePickerMTSModalCardViewModel : BaseMTSModalCardViewModel() {

    var pickerHour: Int? = null
    var pickerMinute: Int? = null

}
