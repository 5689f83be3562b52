/*
 * Two title styles, each pairing a text appearance style with a top padding dimension.
 */
package ru.telvolin.design

import ru.telvolin.design.divider.R

enum class TitleStyle(val textAppearance: Int, val textPaddingTop: Int) {
    COMPACT(
        R.style.MTS_Typography2_H4_Compact,
        R.dimen.mts_primary_title_padding_top_default
    ),
    WIDE(
        R.style.MTS_Typography2_H4_Wide,
        R.dimen.mts_primary_title_padding_top_wide
    );

    companion object {
        /**
         * 0 gives COMPACT, 1 gives WIDE, and any other value falls back to COMPACT.
         */
        fun valueOf(value: Int): TitleStyle =
            entries.firstOrNull { it.ordinal == value } ?: COMPACT
    }
}
