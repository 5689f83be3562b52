/*
 * Switches the loader on or off; valueOf maps 1 to ENABLED and any other value to DISABLED.
 */
package ru.telvolin.design

enum class ButtonLoaderState {
    DISABLED,
    ENABLED;

    companion object {
        fun valueOf(value: Int): ButtonLoaderState = when (value) {
            DISABLED.ordinal -> DISABLED
            ENABLED.ordinal -> ENABLED
            else -> DISABLED
        }
    }
}
