/*
 * Maps each input field size to its height dimension resource.
 */
package ru.telvolin.design

import ru.telvolin.design.input.R

/** Размеры полей ввода */
enum class InputSize(val inputHeight: Int) {
    LARGE(R.dimen.mts_input_height_large),
    MEDIUM(R.dimen.mts_input_height_medium);

    companion object {
        /**
         * Unknown ordinals fall back to LARGE.
         */
        fun valueOf(value: Int) = values().find { it.ordinal == value } ?: LARGE
    }
}
