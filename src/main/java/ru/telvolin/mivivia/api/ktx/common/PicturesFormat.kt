/*
 * Holds one string per image format; any format missing from the JSON stays null.
 */
package ru.telvolin.mivivia.api.ktx.common

data class PicturesFormat(
    val WEBP: String?,
    val PNG: String?,
    val JPEG: String?,
    val AVIF: String?
)
