package ru.telvolin.design

import androidx.annotation.DrawableRes

import ru.telvolin.design.textarea.R

/**
 * Тип фона компонента.
 *
 * Can be bundled
 *
 * @property backgroundRes Значение ресурса для фона поля ввода.
 * @property errorBackgroundRes Значение ресурса для фона поля ввода при состоянии [TextareaState.ERROR].
 * При состоянии [TextareaState.NONE] применяется фон [backgroundRes].
 * @property optionalBackgroundRes Значение ресурса для фона необязательного поля ввода.
 */
enum class TextareaBackgroundType(
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val errorBackgroundRes: Int,
    @DrawableRes val optionalBackgroundRes: Int
) {
    /** Основная цветовая схема для основного фона. */
    PRIMARY(
        backgroundRes = R.drawable.bg_mts_textarea,
        errorBackgroundRes = R.drawable.bg_mts_textarea_error,
        optionalBackgroundRes = R.drawable.bg_mts_textarea_optional
    ),

    /** Цветовая схема для поднятого фона. */
    SECONDARY(
        backgroundRes = R.drawable.bg_mts_textarea_elevated,
        errorBackgroundRes = R.drawable.bg_mts_textarea_elevated_error,
        optionalBackgroundRes = R.drawable.bg_mts_textarea_elevated_optional
    );

    /**
     * The Int overload sits beside the built-in valueOf(String) and maps saved ordinals back to
     * constants.
     */
    internal companion object {

        /** @return Тип фона по номеру, иначе [PRIMARY]. */
        fun valueOf(value: Int): TextareaBackgroundType {
            // Unknown or out-of-range numbers, such as a stale saved ordinal, fall back to PRIMARY
            // instead of throwing. Example: 5 gives PRIMARY.
            return values().firstOrNull { it.ordinal == value } ?: PRIMARY
        }
    }
}
