/*
 * Links each tab bar item style to colour-selector resources, one for its icon and one for its
 * text, and turns a stored integer back into a style. The companion is internal, so only code in
 * this module can use that conversion.
 */
package ru.telvolin.design.enums

import androidx.annotation.ColorRes
import ru.telvolin.design.tabbar.R

/**
 * Итем с текстом в Tab Bar.
 *
 * @property BRAND бренд
 * @property NEUTRAL нейтральный
 */
enum class TabBarItemType(
    @ColorRes val colorIconSelector: Int,
    @ColorRes val colorTextSelector: Int,
) {
    BRAND(
        colorIconSelector = R.color.mts_tab_bar_selector_colors_icon_brand,
        colorTextSelector = R.color.mts_tab_bar_selector_colors_text_brand,
    ),
    NEUTRAL(
        colorIconSelector = R.color.mts_tab_bar_selector_colors_icon_normal,
        colorTextSelector = R.color.mts_tab_bar_selector_colors_text_normal,
    );

    internal companion object {
        /**
         * 0 gives BRAND and 1 gives NEUTRAL; any other value, such as 5, falls back to BRAND.
         */
        fun valueOf(value: Int): TabBarItemType {
            return when (value) {
                BRAND.ordinal -> BRAND
                NEUTRAL.ordinal -> NEUTRAL
                else -> BRAND
            }
        }
    }
}
