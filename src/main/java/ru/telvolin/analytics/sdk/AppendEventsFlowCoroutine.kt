/*
 * Suspends while collecting cookieEvents into an AppendEventsCollector, which stores each event.
 */
package ru.telvolin.analytics.sdk

internal suspend fun Emitter.appendEventsFlowCoroutine() {
    cookieEvents.collect(AppendEventsCollector(this))
}
