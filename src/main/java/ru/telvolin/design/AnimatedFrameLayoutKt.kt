package ru.telvolin.design

/**
 * Scale while pressed, 0.96 of full size.
 */
private const val SHRINK_RATIO = 0.96f

private const val DEFAULT_RATIO = 1f

/**
 * Length of each scale animation in milliseconds.
 */
private const val ANIMATION_DURATION = 200L
