/*
 * Holds four poster strings, each nullable, so callers check for null.
 */
package ru.telvolin.mivivia.api.ktx.channels

data class ChannelPosters(
    val BW: String?,
    val MAIN: String?,
    val HORIZONTAL: String?,
    val SQUARE: String?
)
