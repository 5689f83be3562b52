/*
 * Holds four nullable poster strings, keyed BW, MAIN, HORIZONTAL and SQUARE.
 */
package ru.telvolin.mivivia.api.model

data class ChannelPosters(

    val BW: String?,
    val MAIN: String?,
    val HORIZONTAL: String?,
    val SQUARE: String?
)
