/*
 * Gives each input background style three drawables, for the normal, error and optional looks, and
 * makes each style selectable by ordinal.
 */
package ru.telvolin.design

import androidx.annotation.DrawableRes
import ru.telvolin.design.input.R

public enum class InputBackgroundType(
    @DrawableRes public val backgroundRes: Int,
    @DrawableRes public val errorBackgroundRes: Int,
    @DrawableRes public val optionalBackgroundRes: Int
) {
    PRIMARY(R.drawable.bg_mts_input, R.drawable.bg_mts_input_error, R.drawable.bg_mts_input_optional),
    SECONDARY(R.drawable.bg_mts_input_elevated, R.drawable.bg_mts_input_elevated_error, R.drawable.bg_mts_input_elevated_optional);

    public companion object {
        public fun valueOf(value: Int): InputBackgroundType {
            // Any ordinal other than 0 or 1 falls back to PRIMARY; for example, 3 gives PRIMARY.
            return values().find { it.ordinal == value } ?: PRIMARY
        }
    }
}
