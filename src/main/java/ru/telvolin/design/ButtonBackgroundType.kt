/*
 * Lists the button background choices; valueOf maps an ordinal back, so 1 gives SECONDARY and any
 * unknown value gives PRIMARY.
 */
package ru.telvolin.design

enum class ButtonBackgroundType {
    PRIMARY,
    SECONDARY;

    companion object {
        fun valueOf(value: Int): ButtonBackgroundType
                = ButtonBackgroundType.values().firstOrNull { it.ordinal == value }
            ?: PRIMARY
    }
}
