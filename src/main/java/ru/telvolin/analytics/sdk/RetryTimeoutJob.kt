/*
 * Waits until the absolute time timeoutMillis on the controller's clock, logging the remaining
 * seconds, then sets the common emitter state back to Awaiting.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Корутина-таймер паузы перед следующей попыткой отправки.
 */
private class RetryTimeoutJob(
    private val timeoutMillis: Long,
    private val controller: EmitterEventControllerImpl
) {

    suspend fun run() {
        // Integer division truncates, so 2500 ms remaining logs 2 seconds.
        val seconds =
            (timeoutMillis - controller.getTimeSource().getTimeMillis()) / 1000
        Logger.d(
            "EMITTER",
            "Retry timeout delay: common:$seconds seconds started"
        )
        delayWithInterval(
            timeout = timeoutMillis,
            interval = 1000,
            getTime = controller.getTimeSource()
        )
        Logger.d(
            "EMITTER",
            "Retry timeout finished: common"
        )
        // Reached only after delayWithInterval returns.
        controller.emitCommonState(EmitterState.Awaiting)
    }
}
