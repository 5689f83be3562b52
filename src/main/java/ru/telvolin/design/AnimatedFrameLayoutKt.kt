/*
 * Press-animation constants: pressed scale, resting scale and duration in milliseconds.
 */
package ru.telvolin.design

internal const val SHRINK_RATIO = 0.96f

internal const val DEFAULT_RATIO = 1f

internal const val ANIMATION_DURATION = 200L
