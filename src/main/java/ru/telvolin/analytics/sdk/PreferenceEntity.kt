package ru.telvolin.analytics.sdk

/**
 * Id defaults to 0. Both ids stay null until they are known.
 */
internal data class PreferenceEntity(
    val id: Long = 0,
    val installId: String? = null,
    val appSetId: String? = null,
)
