package ru.telvolin.design

import ru.telvolin.design.button.R

/**
 * Типы зависимые от состояния [MtsButton.ButtonState].
 *
 * @property PRIMARY основная активная иконка, зависимая от темы
 * @property PRIMARY_ALTERNATIVE альтернативная иконка активной кнопки,
 * зависимая от темы. Используется, когда требуется иной цвет фона.
 * Цвет текста в таком случае становится [textColor]
 * @property SECONDARY иконка не активной кнопки, зависимая от темы
 * @property GHOST кнопка без фона([backgroundColor]) и неактивной иконки
 * @property SECONDARY_INVERTED инвертированная кнопка, не зависимая от темы.
 * Используется, когда требуется показать исходное состояние [SECONDARY],
 * но в противоположной теме.
 * @property SECONDARY_NEGATIVE неактивная иконка, которая используется для негативных кнопок,
 * зависимая от темы.
 * @property SECONDARY_NEGATIVE_INVERTED инвертированная иконка для негативных кнопок,
 * не зависимая от темы. Используется, когда требуется показать исходное состояние [SECONDARY_NEGATIVE],
 * но в противоположной теме.
 * @property ALWAYS_WHITE белая кнопка, используемая в альтернативной теме, не зависимая от темы.
 * @property BLUR кнопка с фоном [backgroundColor], используемая для контекста с блюр покрытием.
 */
enum class ButtonTypeState {
    /**
     * The declaration order is part of the contract: valueOf(Int) matches by ordinal, so
     * reordering or inserting entries changes which state a stored number maps to.
     */
    PRIMARY,
    PRIMARY_ALTERNATIVE,
    SECONDARY,
    GHOST,
    SECONDARY_INVERTED,
    SECONDARY_NEGATIVE,
    SECONDARY_NEGATIVE_INVERTED,
    ALWAYS_WHITE,
    BLUR;

    /**
     * Цвет фона кнопки, задается в зависимости от стиля.
     */
    val backgroundColor: Int
        get() = when (this) {
            PRIMARY -> R.color.control_primary_active
            PRIMARY_ALTERNATIVE -> R.color.control_secondary_active
            SECONDARY, SECONDARY_NEGATIVE -> R.color.control_tertiary_active
            SECONDARY_INVERTED, SECONDARY_NEGATIVE_INVERTED -> R.color.control_alternative
            ALWAYS_WHITE -> R.color.greyscale_0
            BLUR -> R.color.control_blur
            // GHOST takes the platform transparent color, not one from the button library's
            // resources.
            GHOST -> android.R.color.transparent
        }

    /**
     * Цвет текста кнопки, задается в зависимости от стиля.
     */
    val textColor: Int
        get() = when (this) {
            // BLUR shares PRIMARY's text, icon and loader colors and differs only in background.
            PRIMARY, BLUR -> R.color.greyscale_0
            PRIMARY_ALTERNATIVE -> R.color.text_inverted
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> R.color.text_negative
            ALWAYS_WHITE -> R.color.greyscale_800
            else -> R.color.text_primary
        }

    /**
     * Цвет иконки кнопки, задается в зависимости от стиля.
     */
    val iconColor: Int
        get() = when (this) {
            PRIMARY, BLUR -> R.color.greyscale_0
            PRIMARY_ALTERNATIVE -> R.color.text_inverted
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> R.color.accent_negative
            // ALWAYS_WHITE uses greyscale_900 for the icon but greyscale_800 for the text.
            ALWAYS_WHITE -> R.color.greyscale_900
            else -> R.color.icon_primary
        }

    /**
     * Фон лоадера, задается в зависимости от состояния кнопки.
     */
    val loaderBackground: Int
        get() = when (this) {
            PRIMARY, BLUR -> R.drawable.ic_mts_spinner_always_white_medium
            PRIMARY_ALTERNATIVE -> R.drawable.ic_mts_spinner_inverted_medium
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> R.drawable.ic_mts_spinner_negative_medium
            ALWAYS_WHITE -> R.drawable.ic_mts_spinner_always_black_medium
            else -> R.drawable.ic_mts_spinner_default_medium
        }

    companion object {
        /**
         * This overloads the generated valueOf(String) and maps an ordinal to its entry. For
         * example, 3 gives GHOST, while any out-of-range value such as -1 or 9 falls back to
         * PRIMARY instead of throwing.
         */
        fun valueOf(value: Int): ButtonTypeState = when (value) {
            PRIMARY.ordinal -> PRIMARY
            PRIMARY_ALTERNATIVE.ordinal -> PRIMARY_ALTERNATIVE
            SECONDARY.ordinal -> SECONDARY
            GHOST.ordinal -> GHOST
            SECONDARY_INVERTED.ordinal -> SECONDARY_INVERTED
            SECONDARY_NEGATIVE.ordinal -> SECONDARY_NEGATIVE
            SECONDARY_NEGATIVE_INVERTED.ordinal -> SECONDARY_NEGATIVE_INVERTED
            ALWAYS_WHITE.ordinal -> ALWAYS_WHITE
            BLUR.ordinal -> BLUR
            else -> PRIMARY
        }
    }
}
