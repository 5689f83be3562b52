/*
 * Plain holder of an id with nullable install and app set ids.
 */
package ru.telvolin.analytics.sdk

internal data class PreferenceEntity(
    @JvmField val id: Long = 0,
    @JvmField val installId: String? = null,
    @JvmField val appSetId: String? = null,
)
