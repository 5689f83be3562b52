/*
 * Pairs an InternalMMEvent with its InternalMeta, each defaulting to a newly constructed instance.
 */
package ru.telvolin.analytics.sdk

data class InternalEvent(
    val mmEvent: InternalMMEvent = InternalMMEvent(),
    val meta: InternalMeta = InternalMeta()
)
