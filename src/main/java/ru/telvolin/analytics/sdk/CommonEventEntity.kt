/*
 * Public event wrapper carrying its id, attempt count and sending flag.
 */
package ru.telvolin.analytics.sdk

public data class CommonEventEntity(
    @JvmField public val event: InternalEvent,
    @JvmField public val eventId: Long,
    @JvmField public val attemptNumber: Long,
    @JvmField public val isSending: Boolean
)
