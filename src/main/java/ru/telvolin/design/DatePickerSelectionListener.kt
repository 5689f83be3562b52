package ru.telvolin.design

import ru.telvolin.design.model.DatePickerModel

/**
 * Слушатель изменения выбранной даты
 */
fun interface DatePickerSelectionListener {
    /**
     * Called on every wheel change with the picker's current day, month and year.
     */
    fun onSelected(date: DatePickerModel)
}
