/*
 * Background kinds for the bottom button container; an unknown integer maps to NEUTRAL.
 */
package ru.telvolin.design

enum class BottomButtonContainerBackgroundType {
    NEUTRAL, TRANSPARENT, PRIMARY_ELEVATED;

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.ordinal == value } ?: NEUTRAL
    }
}
