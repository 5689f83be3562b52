package ru.telvolin.analytics.sdk

/**
 * Crash for caching.
 */
internal data class CachedCrash(
    val timestamp: String?,
    val cachedSid: String?,
    val devSc: Int?,
    val fileName: String,
    val stackTrace: String,
)
