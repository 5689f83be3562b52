/*
 * Maps each icon button type to a background color resource and a text color resource, and
 * resolves a type from an integer ordinal, falling back to PRIMARY.
 */
package ru.telvolin.design

import androidx.annotation.ColorRes
import ru.telvolin.design.button.R

/**
 * Defines the type of [IconButton]
 *
 * @param [backgroundColorId] The background color
 * @param [textColorId] The text color
 */
public enum class IconButtonType(
    @ColorRes val backgroundColorId: Int,
    @ColorRes val textColorId: Int
) {
    PRIMARY(R.color.control_primary_active, R.color.text_primary),
    PRIMARY_ALTERNATIVE(R.color.control_secondary_active, R.color.text_primary),
    SECONDARY(R.color.control_tertiary_active, R.color.text_primary),
    SECONDARY_INVERTED(R.color.control_alternative, R.color.text_primary),
    /**
     * GHOST has no visible fill because its background is the platform's transparent color.
     */
    GHOST(android.R.color.transparent, R.color.text_primary),
    /**
     * BLUR is the only type whose text color is not text_primary.
     */
    BLUR(R.color.control_blur, R.color.greyscale_0);

    public companion object {
        public fun valueOf(value: Int): IconButtonType {
            return values().find { it.ordinal == value } ?: PRIMARY
        }
    }
}
