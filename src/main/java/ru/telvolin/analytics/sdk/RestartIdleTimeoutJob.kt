/*
 * Sets the emitter's enabledFlow to false, suspends until the configured idle timeout has passed
 * on its elapsed-time source, then sets the flag back to true.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

private class RestartIdleTimeoutJob(
    private val emitter: EmitterEventControllerImpl
) {
    suspend operator fun invoke() {
        emitter.enabledFlow.value = false

        val delay = emitter.configRepository.currentConfig().idleSettings().timeout

        // The timeout is in seconds, so a value of 30 puts the deadline 30000 ms after the current
        // elapsed-time reading.
        val expectedTimeMillis = emitter.elapsedTimeSource.getTimeMillis() + delay * 1000L
        val period = 1000L

        Logger.v(TAG, "Idle timeout delay:$delay seconds started")
        Coroutines.delayWithInterval(expectedTimeMillis, period, emitter.elapsedTimeSource)
        Logger.v(TAG, "Idle finished")

        emitter.enabledFlow.value = true
    }

    private companion object {
        const val TAG = "EMITTER"
    }
}
