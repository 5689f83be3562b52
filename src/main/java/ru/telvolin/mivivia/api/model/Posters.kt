/*
 * Maps each poster slot by its uppercase JSON key to a Pictures entry, but MAIN is a plain string.
 */
package ru.telvolin.mivivia.api.model

data class Posters(
    val H_POSTER_4K: Pictures?,
    val VERTICAL_LOGO: Pictures?,
    val VERTICAL: Pictures?,
    val HORIZONTAL: Pictures?,
    val BANNER: Pictures?,
    val MAIN: String?
)
