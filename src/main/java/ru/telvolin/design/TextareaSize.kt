package ru.telvolin.design

import androidx.annotation.DimenRes

import ru.telvolin.design.textarea.R

/**
 * Размер поля ввода.
 *
 * Can be bundled
 *
 * @property height Значение ресурс высоты поля ввода.
 * @property paddingTop Значение ресурса отступа текста сверху.
 */
enum class TextareaSize(
    @DimenRes val height: Int,
    @DimenRes val paddingTop: Int
) {
    /** Большой размер. */
    LARGE(
        height = R.dimen.mts_textarea_height_large,
        paddingTop = R.dimen.mts_textarea_padding_top_large
    ),

    /** Средний размер. */
    MEDIUM(
        height = R.dimen.mts_textarea_height_medium,
        paddingTop = R.dimen.mts_textarea_padding_top_medium
    );

    internal companion object {
        /** @return Размер по номеру, иначе [LARGE]. */
        fun valueOf(value: Int): TextareaSize {
            // Unknown ordinals fall back to LARGE. Example: -1 gives LARGE.
            return values().firstOrNull { it.ordinal == value } ?: LARGE
        }
    }
}
