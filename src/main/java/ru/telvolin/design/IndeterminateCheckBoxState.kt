/*
 * Lists the three checkbox states, each with the string resource that describes it.
 */
package ru.telvolin.design

import androidx.annotation.StringRes
import ru.telvolin.design.checkbox.R

public enum class IndeterminateCheckBoxState(@StringRes public val stringId: Int) {
    UNCHECKED(R.string.checkbox_value_unchecked),
    INDETERMINATE(R.string.checkbox_value_indeterminate),
    CHECKED(R.string.checkbox_value_checked);

    public companion object {
        public fun valueOf(value: Int): IndeterminateCheckBoxState {
            // Compares the value against each ordinal, so 0, 1 and 2 map in declaration order, and
            // any other value, such as -1 or 5, becomes UNCHECKED.
            return when (value) {
                UNCHECKED.ordinal -> UNCHECKED
                INDETERMINATE.ordinal -> INDETERMINATE
                CHECKED.ordinal -> CHECKED
                else -> UNCHECKED
            }
        }
    }
}
