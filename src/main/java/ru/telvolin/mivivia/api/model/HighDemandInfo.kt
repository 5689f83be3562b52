/*
 * Pairs the seconds left until finish with a busy percentage, both as floats.
 */
package ru.telvolin.mivivia.api.model

data class HighDemandInfo(
    val secondsUntilFinish: Float,
    val percentBusy: Float
)
