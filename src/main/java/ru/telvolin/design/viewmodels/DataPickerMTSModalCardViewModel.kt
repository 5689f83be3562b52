/*
 * Adds a nullable item list, plus the selected item and its position, to the base card state.
 */
package ru.telvolin.design.viewmodels

class DataPickerMTSModalCardViewModel : BaseMTSModalCardViewModel() {

    var pickerItems: List<String>? = null
    var pickerSelectedItem: String? = null
    var pickerSelectedPosition: Int? = null

}
