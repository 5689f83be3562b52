/*
 * Extends the base card state with nullable minimum, maximum and selected dates, all null until
 * assigned.
 */
package ru.telvolin.design.viewmodels

import ru.telvolin.design.model.DatePickerModel

class DatePickerMTSModalCardViewModel : BaseMTSModalCardViewModel() {

    var pickerMinDate: DatePickerModel? = null
    var pickerMaxDate: DatePickerModel? = null
    var pickerSelectedDate: DatePickerModel? = null

}
