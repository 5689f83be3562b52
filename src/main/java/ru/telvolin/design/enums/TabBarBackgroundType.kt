/*
 * Lists the background styles of the tab bar, and turns a stored integer back into one of them
 * inside the module.
 */
package ru.telvolin.design.enums

enum class TabBarBackgroundType {
    NEUTRAL, TRANSPARENT, PRIMARY_ELEVATED;

    internal companion object {
        /**
         * 0, 1 and 2 map in declaration order; any other value gives NEUTRAL.
         */
        fun valueOf(value: Int): TabBarBackgroundType {
            return when(value) {
                NEUTRAL.ordinal -> NEUTRAL
                TRANSPARENT.ordinal -> TRANSPARENT
                PRIMARY_ELEVATED.ordinal -> PRIMARY_ELEVATED
                else -> NEUTRAL
            }
        }
    }
}
