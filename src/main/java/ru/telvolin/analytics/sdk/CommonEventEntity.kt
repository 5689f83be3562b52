package ru.telvolin.analytics.sdk

/**
 * Public form of a stored event. attemptNumber counts send attempts, and isSending marks an event
 * that is being sent.
 */
public data class CommonEventEntity(
    public val event: InternalEvent,
    public val eventId: Long,
    public val attemptNumber: Long,
    public val isSending: Boolean
)
