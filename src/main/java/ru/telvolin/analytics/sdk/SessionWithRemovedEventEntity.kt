package ru.telvolin.analytics.sdk

/**
 * Defaults of empty id and zero counts mean no session and nothing removed.
 */
internal data class SessionWithRemovedEventEntity(
    val sessionId: String = "",
    val sessionIndex: Int = 0,
    val countRemoved: Int = 0
)
