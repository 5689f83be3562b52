/*
 * Internal event record; id and attempts default 0, sending false.
 */
package ru.telvolin.analytics.sdk

internal data class EmitterEvent(
    val event: InternalEvent,
    val eventId: Long = 0L,
    val attemptNumber: Long = 0L,
    val isSending: Boolean = false
)
