/*
 * Lists the horizontal padding choices for CellButton, each tied to a dimension resource, plus a
 * lookup from the integer an XML attribute supplies.
 */
package ru.telvolin.design

import androidx.annotation.DimenRes
import ru.telvolin.design.button.R

enum class CellButtonHorizontalPadding(@DimenRes val paddingHorizontal: Int) {
    DP_20(R.dimen.mts_cell_button_padding_20),
    DP_12(R.dimen.mts_cell_button_padding_12),
    DP_16(R.dimen.mts_cell_button_padding_bottom_sheet),
    EMPTY(R.dimen.mts_cell_button_padding_empty);

    companion object {
        /**
         * Matches by ordinal, so 3 gives EMPTY; any unmatched value, negatives included, falls
         * back to DP_20.
         */
        fun valueOf(value: Int): CellButtonHorizontalPadding {
            entries.forEach { paddingType ->
                if (paddingType.ordinal == value) {
                    return paddingType
                }
            }
            return DP_20
        }
    }
}
