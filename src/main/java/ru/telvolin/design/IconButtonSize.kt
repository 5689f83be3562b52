/*
 * Pairs each icon button size with its size dimension resource and its corner-radius dimension
 * resource.
 */
package ru.telvolin.design

import androidx.annotation.DimenRes
import ru.telvolin.design.button.R

public enum class IconButtonSize(
    @DimenRes public val size: Int,
    @DimenRes public val cornerRadius: Int
) {
    SMALL(R.dimen.mts_icon_button_size_small, R.dimen.mts_icon_button_corner_radius_small),
    MEDIUM(R.dimen.mts_icon_button_size_medium, R.dimen.mts_icon_button_corner_radius_medium),
    LARGE(R.dimen.mts_icon_button_size_large, R.dimen.mts_icon_button_corner_radius_large),
    EXTRA_LARGE(R.dimen.mts_icon_button_size_extra_large, R.dimen.mts_icon_button_corner_radius_extra_large);

    public companion object {
        /**
         * Matches the value against each ordinal and falls back to SMALL; for example, 2 gives
         * LARGE and 9 gives SMALL.
         */
        public fun valueOf(value: Int): IconButtonSize {
            return values().find { it.ordinal == value } ?: SMALL
        }
    }
}
