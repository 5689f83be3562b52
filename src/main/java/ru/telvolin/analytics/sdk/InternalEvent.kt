package ru.telvolin.analytics.sdk

/**
 * Both parts default to empty instances, so an event is never built with null parts.
 */
data class InternalEvent(
    internal val mmEvent: InternalMMEvent = InternalMMEvent(),
    internal val meta: InternalMeta = InternalMeta()
)
