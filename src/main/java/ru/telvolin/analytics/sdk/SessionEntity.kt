package ru.telvolin.analytics.sdk

/**
 * Every field has a default, so an empty session can be built with all counts and times zero and
 * isActive true.
 */
internal data class SessionEntity(
    val sessionId: String = "",
    val sessionIndex: Int = 0,
    val backgroundTimeStart: Long = 0L,
    val backgroundTimeout: Int = 0,
    val backgroundCount: Long = 0L,
    val isForeground: Boolean = false,
    val sessionCountActionForCurrentSession: Long = 0L,
    val sessionCountForDevice: Long = 0L,
    val eventIndexInSession: Long = 0L,
    val isActive: Boolean = true,
    val sessionActiveTime: Long = 0L,
    val sessionActiveTimeout: Int = 0,
    val startTimestamp: Long = 0L,
    val lifetime: Int = 0
)
