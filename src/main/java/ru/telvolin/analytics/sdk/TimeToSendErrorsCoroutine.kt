/*
 * Clears the stored error events, then collects errorCombined into a TimeToSendErrorsCollector.
 */
package ru.telvolin.analytics.sdk

internal suspend fun Emitter.timeToSendErrorsCoroutine() {
    errorEventsRepo.clearEvents()
    errorCombined.collect(TimeToSendErrorsCollector(this))
}
