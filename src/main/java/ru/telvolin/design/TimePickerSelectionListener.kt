package ru.telvolin.design

import androidx.annotation.IntRange

/**
 * As a fun interface it accepts a lambda. It fires on each picker change, not on confirmation.
 */
fun interface TimePickerSelectionListener {
    /**
     * <p>Обратный вызов, срабатывающий при изменении значений в пикере</p>
     * @param hour Выбранный час
     * @param minute Выбранные минуты
     */
    fun onSelected(@IntRange(from = 0) hour: Int, @IntRange(from = 0) minute: Int)
}
