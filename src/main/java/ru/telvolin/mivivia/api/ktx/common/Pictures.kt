/*
 * Wraps one image's per-format variants in a single pictures field for Gson.
 */
package ru.telvolin.mivivia.api.ktx.common

data class Pictures(
    val pictures: PicturesFormat
)
