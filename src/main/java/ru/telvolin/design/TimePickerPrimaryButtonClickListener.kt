package ru.telvolin.design

import androidx.annotation.IntRange

/**
 * As a fun interface it can be passed as a Kotlin lambda. It is not called after the fragment is
 * recreated.
 */
fun interface TimePickerPrimaryButtonClickListener {

    /**
     * <p>Обратный вызов, срабатывающий при нажатии кнопки primaryButton</p>
     * @param hour Выбранный час
     * @param minute Выбранные минуты
     */
    fun onPrimaryButtonClick(@IntRange(from = 0) hour: Int, @IntRange(from = 0) minute: Int)
}
