/*
 * Copies a stored session entity into a Session snapshot field by field; most names match, but
 * activation count, session count and active-time start come from differently named entity fields.
 */
package ru.telvolin.analytics.sdk

internal fun SessionEntity.toSnapshot() = Session(
    sessionId = sessionId,
    sessionIndex = sessionIndex,
    backgroundTimeStart = backgroundTimeStart,
    backgroundTimeout = backgroundTimeout,
    backgroundCount = backgroundCount,
    isForeground = isForeground,
    sessionActivationsCount = sessionCountActionForCurrentSession,
    sessionCount = sessionCountForDevice,
    eventIndexInSession = eventIndexInSession,
    isActive = isActive,
    sessionActiveTimeStart = sessionActiveTime,
    sessionActiveTimeout = sessionActiveTimeout,
    startTimestamp = startTimestamp,
    lifetime = lifetime
)
