package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Обработчик смены состояния эмиттера ошибок.
 */
internal class ErrorStateCollector(
    private val emitter: Emitter
) : FlowCollector<EmitterState> {

    override suspend fun emit(value: EmitterState) {
        collectErrorState(value)
    }

    private suspend fun collectErrorState(state: EmitterState) {
        Logger.v("EMITTER", "Collect ErrorEmitterState:${state::class.java.simpleName}")
        // The previous error send job is cancelled on every state change, so at most one error
        // timer is active.
        emitter.errorSendJob?.cancel()
        when(state) {
            is EmitterState.Sending -> {
                // Возобновляем таймер фоновой отправки событий.
                emitter.retryJob?.cancel()
                // restartIdleJob keeps the new idle job in idleJob, so later calls can cancel it.
                emitter.restartIdleJob()
                emitter.retryJob?.start()
            }
            is EmitterState.Retrying -> {
                // The retry job is cancelled before the new timer starts, so the two do not run at
                // the same time.
                emitter.retryJob?.cancel()
                emitter.errorSendJob = emitter.launchCommonRetryTimer(state.sendRetryTime)
                emitter.errorSendJob?.start()
            }
            // Other states need no action
            else -> {}
        }
    }
}
