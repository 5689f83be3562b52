package ru.telvolin.design.enum_

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import ru.telvolin.design.cell.R

/**
 * Инициализация стиля Счётчика.
 *
 * @property textAppearance Стиль отвечающий за текст
 * @property background Drawable со стилями отвечающий за фон
 */
enum class CounterType(
    @StyleRes val textAppearance: Int,
    @DrawableRes val background: Int,
) {
    PRIMARY(
        textAppearance = R.style.MTS_Counter_Primary,
        background = R.drawable.mts_counter_primary_background,
    ),
    SECONDARY(
        textAppearance = R.style.MTS_Counter_Secondary,
        background = R.drawable.mts_counter_secondary_background,
    );

    internal companion object {
        /**
         * Only ordinal 0 yields PRIMARY; every other int, including negatives and out-of-range
         * values, yields SECONDARY.
         */
        fun valueOf(value: Int): CounterType {
            return if (value == PRIMARY.ordinal) PRIMARY else SECONDARY
        }
    }
}
