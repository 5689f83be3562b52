/*
 * Emits Awaiting into errorStateFlow, then suspends while collecting errorState through an
 * ErrorStateCollector.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.emitter.model.EmitterState

internal suspend fun Emitter.errorStateMonitorCoroutine() {
    errorStateFlow.emit(EmitterState.Awaiting)
    errorState.collect(ErrorStateCollector(this))
}
