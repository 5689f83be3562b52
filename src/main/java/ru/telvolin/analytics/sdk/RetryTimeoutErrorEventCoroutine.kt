/*
 * Logs the time left until timeoutMillis, waits through delayWithInterval at 1000 ms steps, then
 * sets the emitter's error state to Awaiting.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

internal class RetryTimeoutErrorEventCoroutine(
    private val timeoutMillis: Long,
    private val emitter: EmitterEventControllerImpl
) {
    suspend operator fun invoke() {
        // timeoutMillis is read as an absolute time: if it is 30000 ms past now, the log shows 30
        // seconds.
        val timeoutTotal = timeoutMillis - emitter.timeSource.getTimeMillis()
        Logger.d("EMITTER", "Retry timeout delay: error:${timeoutTotal / 1000} seconds started")
        Coroutines.delayWithInterval(
            timeoutMillis,
            1000,
            emitter.timeSource
        )
        Logger.d("EMITTER", "Retry timeout finished: error")
        emitter.emitErrorState(EmitterState.Awaiting)
    }
}
