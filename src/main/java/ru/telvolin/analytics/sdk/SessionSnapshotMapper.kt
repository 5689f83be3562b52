package ru.telvolin.analytics.sdk

/**
 * Copies the fields one to one without conversion, so a field added to Session must be mapped here
 * too or it will not appear in the snapshot.
 */
internal fun SessionEntity.toSnapshot() = Session(
    sessionId = sessionId,
    sessionIndex = sessionIndex,
    backgroundTimeStart = backgroundTimeStart,
    backgroundTimeout = backgroundTimeout,
    backgroundCount = backgroundCount,
    isForeground = isForeground,
    sessionCountActionForCurrentSession = sessionCountActionForCurrentSession,
    sessionCountForDevice = sessionCountForDevice,
    eventIndexInSession = eventIndexInSession,
    isActive = isActive,
    sessionActiveTime = sessionActiveTime,
    sessionActiveTimeout = sessionActiveTimeout,
    sessionStartTimestamp = sessionStartTimestamp,
    sessionLifetime = sessionLifetime
)
