package ru.telvolin.design

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import ru.telvolin.design.textarea.R

/**
 * Состояние поля ввода.
 *
 * Can be bundled
 *
 * @property labelColor Значение ресурса цвета label для каждого из состояний.
 */
enum class TextareaState(
    @ColorRes val labelColor: Int
) {
    /** Состояние ошибки. */
    ERROR(
        labelColor = R.color.text_negative
    ),

    /** Обычное состояние. */
    NONE(
        labelColor = R.color.text_secondary
    );

    /** @return Ресурс фона поля ввода для текущего состояния. */
    @DrawableRes
    fun editTextBackground(backgroundType: TextareaBackgroundType): Int {
        // Only ERROR uses the error background. Every other state, NONE included, uses the plain
        // background, and the optional background is never chosen here.
        return when (this) {
            ERROR -> backgroundType.errorBackgroundRes
            else -> backgroundType.backgroundRes
        }
    }

    internal companion object {
        /** @return Состояние по номеру, иначе [NONE]. */
        fun valueOf(value: Int): TextareaState {
            // Unknown ordinals fall back to NONE, the ordinary state.
            return values().firstOrNull { it.ordinal == value } ?: NONE
        }
    }
}
