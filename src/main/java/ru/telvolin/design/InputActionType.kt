/*
 * Lists the actions an input can offer, each with an icon resource and a description string
 * resource.
 */
package ru.telvolin.design

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.telvolin.design.input.R

public enum class InputActionType(
    @DrawableRes public val drawableId: Int,
    @StringRes val description: Int
) {
    CALENDAR(R.drawable.ic_mts_input_calendar, R.string.input_button_calendar),
    CONTACTS(R.drawable.ic_mts_input_contacts, R.string.input_button_contacts),
    /**
     * NONE holds -1 for both ids instead of real resources, so it must not be resolved as a
     * drawable or a string; unknown ordinals also map to NONE.
     */
    NONE(-1, -1);

    public companion object {
        public fun valueOf(value: Int): InputActionType {
            return values().find { it.ordinal == value } ?: NONE
        }
    }
}
