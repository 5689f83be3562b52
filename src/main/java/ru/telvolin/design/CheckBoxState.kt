/*
 * Defines the error and neutral checkbox states, each with title and description color resources.
 * ERROR uses text_negative for both.
 */
package ru.telvolin.design

import androidx.annotation.ColorRes
import ru.telvolin.design.checkbox.R

public enum class CheckBoxState(
    @ColorRes
    val titleColor: Int,
    @ColorRes
    val descriptionColor: Int
) {
    ERROR(
        titleColor = R.color.text_negative,
        descriptionColor = R.color.text_negative
    ),
    NONE(
        titleColor = R.color.text_primary,
        descriptionColor = R.color.text_secondary
    );

    companion object {
        /**
         * Turns a parcelled ordinal back into a state. Unknown values such as 2 or -1 become NONE.
         */
        fun valueOf(value: Int): CheckBoxState =
            entries.find { it.ordinal == value } ?: NONE
    }
}
