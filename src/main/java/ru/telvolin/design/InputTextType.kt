/*
 * Gives each input text type its trailing button drawable and starting cursor position.
 */
package ru.telvolin.design

import androidx.annotation.DrawableRes
import ru.telvolin.design.input.R

/** Типы полей ввода MTSInput */
enum class InputTextType(
    @DrawableRes
    val editButtonDrawableId: Int,
    val defaultCursorPosition: Int
) {
    TEXT(R.drawable.ic_mts_input_clear, 0),
    PASSWORD(R.drawable.ic_mts_input_password_show, 0),
    MONEY(R.drawable.ic_mts_input_clear, 0),
    DECIMAL(R.drawable.ic_mts_input_clear, 0),
    /**
     * Phone numbers start the cursor at index 2, and all other types start at 0.
     */
    PHONE_NUMBER(R.drawable.ic_mts_input_clear, 2),
    DATE(R.drawable.ic_mts_input_clear, 0);

    companion object {
        /**
         * Unknown ordinals give TEXT.
         */
        fun valueOf(value: Int) = values().find { it.ordinal == value } ?: TEXT
    }
}
