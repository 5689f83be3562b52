/*
 * Immutable snapshot of one session's counters, timers and foreground/active flags. Every field
 * has a default, so SessionEntity() gives an empty session that is marked active. @JvmField
 * exposes each value to Java as a plain field.
 */
package ru.telvolin.analytics.sdk

internal data class SessionEntity(
    @JvmField val sessionId: String = "",
    @JvmField val sessionIndex: Int = 0,
    @JvmField val backgroundTimeStart: Long = 0L,
    @JvmField val backgroundTimeout: Int = 0,
    @JvmField val backgroundCount: Long = 0L,
    @JvmField val isForeground: Boolean = false,
    @JvmField val sessionCountActionForCurrentSession: Long = 0L,
    @JvmField val sessionCountForDevice: Long = 0L,
    @JvmField val eventIndexInSession: Long = 0L,
    @JvmField val isActive: Boolean = true,
    @JvmField val sessionActiveTime: Long = 0L,
    @JvmField val sessionActiveTimeout: Int = 0,
    @JvmField val startTimestamp: Long = 0L,
    @JvmField val lifetime: Int = 0
)
