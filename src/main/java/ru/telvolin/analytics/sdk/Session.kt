/*
 * Holds one analytics session's identity, counters and timing. Fields that change while a session
 * runs are vars, while the rest are fixed at construction.
 */
package ru.telvolin.analytics.sdk

data class Session(
    val sessionId: String,
    var sessionIndex: Int,
    val backgroundTimeStart: Long,
    val backgroundTimeout: Int,
    val backgroundCount: Long,
    val isForeground: Boolean,
    val sessionActivationsCount: Long,
    val sessionCount: Long,
    var eventIndexInSession: Long,
    val isActive: Boolean,
    var sessionActiveTimeStart: Long,
    val sessionActiveTimeout: Int,
    val startTimestamp: Long,
    val lifetime: Int
) {
	/**
	 * Sets every counter and start time not listed here to zero, so Session() gives an empty id,
	 * an active session and all numbers zero.
	 */
	constructor(
		sessionId: String = "",
		backgroundTimeout: Int = 0,
		isForeground: Boolean = false,
		sessionCount: Long = 0L,
		isActive: Boolean = true,
		sessionActiveTimeout: Int = 0,
		startTimestamp: Long = 0,
		lifetime: Int = 0
	) : this(
		sessionId,
		0,
		0,
		backgroundTimeout,
		0,
		isForeground,
        0,
		sessionCount,
		0,
		isActive,
		0,
		sessionActiveTimeout,
	    startTimestamp,
	    lifetime
	)
}
