package ru.telvolin.analytics.sdk

/**
 * attemptNumber and isSending are kept with the event so retries can be counted and an event in
 * flight can be told apart.
 */
internal data class ErrorEventEntity(
    val event: InternalEvent,
    val eventId: Long,
    val attemptNumber: Long,
    val isSending: Boolean
)
