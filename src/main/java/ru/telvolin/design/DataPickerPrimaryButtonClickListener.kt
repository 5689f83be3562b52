package ru.telvolin.design

/**
 * Receives the item selected in the picker when the confirm button is pressed.
 */
interface DataPickerPrimaryButtonClickListener
{
	/**
	 * Срабатывает при нажатии на кнопку, подтверждающую выбор.
	 * @param data Выбранное значение.
	 */
	fun onPrimaryButtonClick(data: String)
}
