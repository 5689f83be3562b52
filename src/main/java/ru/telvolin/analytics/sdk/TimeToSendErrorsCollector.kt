/*
 * Turns each value of a boolean signal into a state change for the error emitter. A true value
 * emits Sending into errorStateFlow, while a false value is only logged.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

internal class TimeToSendErrorsCollector(
    private val emitter: Emitter
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onTimeToSendErrors(value)
    }

    private suspend fun onTimeToSendErrors(timeToSend: Boolean) {
        Logger.v("EMITTER", "Collect TimeToSendErrors:$timeToSend")
        if (timeToSend) {
            emitter.errorStateFlow.emit(EmitterState.Sending)
        }
    }

}
