package ru.telvolin.design

/**
 * Called each time the wheel settles on an item, before any confirmation.
 */
interface DataPickerSelectionListener
{
	/**
	 * Срабатывает при выборе значения.
	 * @param selectedPosition Позиция выбранного значения.
	 * @param item Выбранное значение.
	 */
	fun onSelected(selectedPosition: Int, item: String?)
}
