package ru.telvolin.design

/**
 * Слушатель действия на нажатие основной кнопки
 */
fun interface DatePickerPrimaryButtonClickListener {
    /**
     * Метод, вызываемый при нажатии на кнопку
     * @param day день
     * @param month название месяца
     * @param monthNumber номер месяца
     * @param year год
     */
    fun onPrimaryButtonClick(day: Int, month: String, monthNumber: Int, year: Int)
}
