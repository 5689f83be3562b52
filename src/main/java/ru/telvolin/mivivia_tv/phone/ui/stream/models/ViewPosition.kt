/*
 * Immutable position, size and aspect ratio of one gamepad control.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream.models

data class ViewPosition(
    val xPercent: Float,
    val yPercent: Float,
    val widthPercent: Float,
    val heightPercent: Float,
    val aspectRatio: Float = 1f
)
