/*
 * Reacts to each state of the main emitter. It first cancels any pending sendJob, so that each new
 * state replaces the previous timer. On Sending it restarts the idle job, on Retrying it launches
 * a retry timer stored as the new sendJob, and it ignores other states.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Обработчик смены состояния основного эмиттера.
 */
internal class CommonStateCollector(
    private val emitter: Emitter,
    scope: CoroutineScope
) : FlowCollector<EmitterState> {

    override suspend fun emit(value: EmitterState) {
        collectState(value)
    }

    private suspend fun collectState(state: EmitterState) {
        Logger.v("EMITTER", "Collect CommonEmitterState:${state::class.java.simpleName}")
        emitter.sendJob?.cancel()
        when (state) {
            is EmitterState.Sending -> {
                try {
                    // An error thrown here is caught and only logged, so collection of the state
                    // flow keeps running.
                    emitter.restartIdleJob()
                } catch (error: Throwable) {
                    Logger.v("EMITTER", "Send events error:$error")
                }
            }
            is EmitterState.Retrying -> {
                emitter.sendJob = emitter.launchErrorRetryTimer(state.sendRetryTime)
                emitter.sendJob?.start()
            }
            // Nothing to do, just wait
            else -> {}
        }
    }
}
