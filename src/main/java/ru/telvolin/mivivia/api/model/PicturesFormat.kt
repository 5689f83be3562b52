/*
 * Holds one nullable string for each image encoding, keyed by the uppercase property names.
 */
package ru.telvolin.mivivia.api.model

data class PicturesFormat (
    val WEBP: String?,
    val PNG: String?,
    val JPEG: String?,
    val AVIF: String?
)
