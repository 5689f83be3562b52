/*
 * Wraps one image entry whose variants sit under a pictures key.
 */
package ru.telvolin.mivivia.api.model

data class Pictures (
    val pictures: PicturesFormat
)
