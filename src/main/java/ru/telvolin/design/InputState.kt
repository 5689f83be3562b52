/*
 * Pairs each input validation state with an icon drawable, a label color and a background choice.
 */
package ru.telvolin.design

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.telvolin.design.input.R

/** Состояния MTSInput */
enum class InputState(val drawableId: Int, @ColorRes val labelColor: Int) {
    SUCCESS(R.drawable.ic_mts_input_success, R.color.text_secondary),
    ERROR(R.drawable.ic_mts_input_error, R.color.text_negative),
    NONE(-1, R.color.text_secondary);

    @DrawableRes
    fun editTextBackground(backgroundType: InputBackgroundType): Int {
        // Only ERROR picks the error background, while SUCCESS and NONE share the normal one.
        return when(this) {
            ERROR -> backgroundType.errorBackgroundRes
            else -> backgroundType.backgroundRes
        }
    }

    companion object {
        /**
         * Unknown ordinals give NONE.
         */
        fun valueOf(value: Int) = values().find { it.ordinal == value } ?: NONE
    }
}
