/*
 * Defines the left icon background styles for CellButton, each pairing an enabled and a disabled
 * color resource, with the ordinal lookup used when reading XML.
 */
package ru.telvolin.design

import androidx.annotation.ColorRes
import ru.telvolin.design.button.R

enum class CellButtonIconBackground(@ColorRes val color: Int, @ColorRes val colorDisabled: Int) {
    /**
     * Transparent in both states; CellButton clears the background for GHOST instead of drawing
     * these colors.
     */
    GHOST(android.R.color.transparent, android.R.color.transparent),
    /**
     * The only style whose disabled color differs from its enabled one; each other style uses one
     * color in both states.
     */
    ACTIVE(
        R.color.control_tertiary_active,
        R.color.control_inactive
    ),
    SECONDARY(
        R.color.control_tertiary_active,
        R.color.control_tertiary_active
    ),
    SECONDARY_INVERTED(
        R.color.control_alternative,
        R.color.control_alternative
    );

    companion object {
        /**
         * Maps by ordinal for XML attributes. Any ordinal not listed here
         * becomes GHOST.
         */
        fun valueOf(value: Int): CellButtonIconBackground {
            return when (value) {
                CellButtonIconBackground.GHOST.ordinal -> GHOST
                CellButtonIconBackground.ACTIVE.ordinal -> ACTIVE
                CellButtonIconBackground.SECONDARY.ordinal -> SECONDARY
                CellButtonIconBackground.SECONDARY_INVERTED.ordinal -> SECONDARY_INVERTED
                else -> GHOST
            }
        }
    }
}
