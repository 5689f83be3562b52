/*
 * Groups, for each button height, the resource ids of the line height, corner radius, text style,
 * icon and loader sizes and text paddings, so one value selects the whole set. The caller resolves
 * these resources, as ButtonPrice does with priceTextPadding and verticalTextPadding.
 */
package ru.telvolin.design

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import ru.telvolin.design.button.R

enum class ButtonHeightState(
    @DimenRes val lineHeight: Int,
    @DimenRes val cornerRadius: Int,
    @StyleRes val textStyle: Int,
    @DimenRes val drawablePadding: Int,
    @DimenRes val drawableSize: Int,
    @DimenRes val loaderSize: Int,
    @DimenRes val horizontalTextPadding: Int,
    @DimenRes val verticalTextPadding: Int,
    @DimenRes val priceTextPadding: Int
) {
    /**
     * SMALL is the only height with its own line height, corner radius, text style, drawable
     * padding and loader size.
     */
    SMALL(
        lineHeight = R.dimen.mts_typography_c2_line_height,
        cornerRadius = R.dimen.mts_button_rounded_corner_radius_small,
        textStyle = R.style.MTS_Typography2_C2_Bold_Uppercase,
        drawablePadding = R.dimen.mts_button_drawable_padding_small,
        drawableSize = R.dimen.mts_button_icon_size_small,
        loaderSize = R.dimen.mts_button_loader_size_small,
        horizontalTextPadding = R.dimen.mts_button_text_horizontal_padding_small,
        verticalTextPadding = R.dimen.mts_button_text_vertical_padding_small,
        priceTextPadding = R.dimen.mts_button_price_text_padding_small,
    ),
    MEDIUM(
        lineHeight = R.dimen.mts_typography_c1_line_height,
        cornerRadius = R.dimen.mts_button_rounded_corner_radius,
        textStyle = R.style.MTS_Typography2_C1_Bold_Uppercase,
        drawablePadding = R.dimen.mts_button_drawable_padding,
        drawableSize = R.dimen.mts_button_icon_size_medium,
        loaderSize = R.dimen.mts_button_loader_size,
        horizontalTextPadding = R.dimen.mts_button_text_horizontal_padding_medium,
        verticalTextPadding = R.dimen.mts_button_text_vertical_padding_medium,
        priceTextPadding = R.dimen.mts_button_price_text_padding_medium,
    ),
    /**
     * LARGE shares every id with MEDIUM except the icon size and the three text paddings.
     */
    LARGE(
        lineHeight = R.dimen.mts_typography_c1_line_height,
        cornerRadius = R.dimen.mts_button_rounded_corner_radius,
        textStyle = R.style.MTS_Typography2_C1_Bold_Uppercase,
        drawablePadding = R.dimen.mts_button_drawable_padding,
        drawableSize = R.dimen.mts_button_icon_size_large,
        loaderSize = R.dimen.mts_button_loader_size,
        horizontalTextPadding = R.dimen.mts_button_text_horizontal_padding_large,
        verticalTextPadding = R.dimen.mts_button_text_vertical_padding_large,
        priceTextPadding = R.dimen.mts_button_price_text_padding_large,
    );

    companion object {
        /**
         * Looks up a height by ordinal, for example from a saved int: 2 gives LARGE, while -1 or 3
         * fall back to SMALL.
         */
        fun valueOf(value: Int): ButtonHeightState
                = ButtonHeightState.values().firstOrNull { it.ordinal == value }
            ?: SMALL
    }
}
