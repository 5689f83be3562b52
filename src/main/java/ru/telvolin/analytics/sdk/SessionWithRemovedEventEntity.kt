package ru.telvolin.analytics.sdk

/**
 * Defaults of empty id and zero counts mean no session and nothing removed.
 */
internal data class SessionWithRemovedEventEntity(
    @JvmField val sessionId: String = "",
    @JvmField val sessionIndex: Int = 0,
    @JvmField val countRemoved: Int = 0
)

/** Table and key column of [SessionWithRemovedEventEntity], as AnalyticsDatabase_Impl creates them (read by SessionWithRemovedEventDao's queries). */
internal const val SESSION_TABLE_NAME = "session_with_removed_event"
internal const val SESSION_ID = "sessionId"
