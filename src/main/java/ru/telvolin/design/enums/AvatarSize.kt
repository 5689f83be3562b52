package ru.telvolin.design.enums

import ru.telvolin.design.avatar.R

/**
 * Набор констант размера для Аватара.
 *
 * @property EXTRA_SMALL для аватара [AvatarType.INDEPENDENT].
 * @property SMALL для аватара [AvatarType.INDEPENDENT].
 * @property MEDIUM для аватара [AvatarType.INDEPENDENT].
 * @property LARGE для аватара [AvatarType.INDEPENDENT].
 *
 * @param diameter диаметр.
 * @param cornerRadius радиус скругления независимого аватара.
 * @param cornerRadiusPremium радиус скругления премиального аватара.
 * @param textStyle стиль текста.
 */
enum class AvatarSize(
    val diameter: Int,
    val cornerRadius: Int,
    val cornerRadiusPremium: Int,
    val textStyle: Int
) {
    /**
     * EXTRA_SMALL and SMALL share the same text style; only diameter and radii differ.
     */
    EXTRA_SMALL(
        diameter = R.dimen.mts_avatar_diameter_extra_small,
        cornerRadius = R.dimen.mts_avatar_corner_radius_extra_small,
        cornerRadiusPremium = R.dimen.mts_avatar_corner_radius_premium_extra_small,
        textStyle = R.style.MTS_Typography2_C1_MediumCompact,
    ),
    SMALL(
        diameter = R.dimen.mts_avatar_diameter_small,
        cornerRadius = R.dimen.mts_avatar_corner_radius_small,
        cornerRadiusPremium = R.dimen.mts_avatar_corner_radius_premium_small,
        textStyle = R.style.MTS_Typography2_C1_MediumCompact,
    ),
    MEDIUM(
        diameter = R.dimen.mts_avatar_diameter_medium,
        cornerRadius = R.dimen.mts_avatar_corner_radius_medium,
        cornerRadiusPremium = R.dimen.mts_avatar_corner_radius_premium_medium,
        textStyle = R.style.MTS_Typography2_P4_MediumCompact,
        ),
    LARGE(
        diameter = R.dimen.mts_avatar_diameter_large,
        cornerRadius = R.dimen.mts_avatar_corner_radius_large,
        cornerRadiusPremium = R.dimen.mts_avatar_corner_radius_premium_large,
        textStyle = R.style.MTS_Typography2_P3_MediumCompact,
    )
    ;

    companion object {
        fun valueOf(value: Int): AvatarSize {
            // Ordinal lookup in declaration order EXTRA_SMALL..LARGE; values outside 0..3 give
            // EXTRA_SMALL.
            return values().firstOrNull { it.ordinal == value } ?: EXTRA_SMALL
        }
    }
}
