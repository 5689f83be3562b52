/*
 * Defines two cell button kinds, each mapped to a text color resource, and rebuilds a kind from a
 * stored ordinal.
 */
package ru.telvolin.design

import androidx.annotation.ColorRes
import ru.telvolin.design.button.R

enum class CellButtonType {
    POSITIVE,
    NEGATIVE;

    @get:ColorRes
    val textColor: Int get() = when (this) {
        POSITIVE -> R.color.text_primary_link
        NEGATIVE -> R.color.text_negative
    }

    companion object {
        /**
         * An unknown ordinal such as 5 or -1 yields POSITIVE rather than throwing.
         */
        fun valueOf(value: Int) = entries.find { it.ordinal == value } ?: POSITIVE
    }
}
