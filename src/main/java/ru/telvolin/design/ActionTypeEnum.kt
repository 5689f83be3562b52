/*
 * Maps an integer ordinal to an action kind; any unknown value, such as 9, yields EMPTY.
 */
package ru.telvolin.design

internal enum class ActionTypeEnum {
    EMPTY, TEXT, ICON_GHOST, ICON_SECONDARY;

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.ordinal == value } ?: EMPTY
    }
}
