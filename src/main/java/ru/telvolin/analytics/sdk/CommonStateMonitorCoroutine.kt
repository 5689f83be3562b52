/*
 * Emits Awaiting into commonStateFlow, then suspends while collecting commonState through a
 * CommonStateCollector.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.analytics.sdk.emitter.model.EmitterState

internal suspend fun Emitter.commonStateMonitorCoroutine(
    scope: CoroutineScope
) {
    commonStateFlow.emit(EmitterState.Awaiting)
    commonState.collect(CommonStateCollector(this, scope))
}
