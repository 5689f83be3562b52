/*
 * Ties each horizontal cell padding option to a dimension resource, and turns a stored integer
 * back into an option.
 */
package ru.telvolin.design.enum_

import ru.telvolin.design.cell.R

/**
 * Диапазоны значений отступа.
 *
 * @param paddingHorizontal резурс dimension для горизонтального отступа
 */
enum class CellHorizontalPadding(
    val paddingHorizontal: Int,
) {
    DP_20(R.dimen.mts_cell_padding_20),
    DP_12(R.dimen.mts_cell_padding_12),
    /**
     * DP_16 takes its value from the bottom-sheet padding dimension, not from a resource named
     * after 16.
     */
    DP_16(R.dimen.mts_cell_padding_bottom_sheet),
    EMPTY(R.dimen.mts_cell_padding_empty);

    companion object {
        /**
         * Ordinals run from 0 to 3; any other value, such as 4, falls back to DP_20, which is also
         * what 0 gives.
         */
        fun valueOf(value: Int): CellHorizontalPadding {
            return when (value) {
                DP_20.ordinal -> DP_20
                DP_12.ordinal -> DP_12
                DP_16.ordinal -> DP_16
                EMPTY.ordinal -> EMPTY

                else -> DP_20
            }
        }
    }
}
