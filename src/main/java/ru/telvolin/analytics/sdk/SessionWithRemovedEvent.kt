/*
 * Holds a session id, an index and a countRemoved value, each defaulting to empty or zero.
 */
package ru.telvolin.analytics.sdk

data class SessionWithRemovedEvent(val sessionId: String = "", val sessionIndex: Int = 0, val countRemoved: Int = 0)
