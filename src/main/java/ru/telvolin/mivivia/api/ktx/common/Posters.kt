/*
 * Groups a title's poster images by layout; MAIN is a bare string, unlike the other slots.
 */
package ru.telvolin.mivivia.api.ktx.common

data class Posters(
    val H_POSTER_4K: Pictures?,
    val VERTICAL_LOGO: Pictures?,
    val VERTICAL: Pictures?,
    val HORIZONTAL: Pictures?,
    val BANNER: Pictures?,
    val MAIN: String?
)
