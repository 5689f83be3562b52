/*
 * Pairs an optional sid with an optional devSc, each defaulting to null.
 */
package ru.telvolin.analytics.sdk

internal data class CachedSession(
    val sid: String? = null,
    val devSc: String? = null
)
