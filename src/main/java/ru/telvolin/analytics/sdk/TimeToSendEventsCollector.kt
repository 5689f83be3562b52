/*
 * Turns each value of a boolean send signal into a state change for the main emitter. A true value
 * emits Sending into commonStateFlow, which starts the send path in CommonStateCollector. A false
 * value is only logged.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Обработчик условий наступления периода фоновой отправки событий.
 */
internal class TimeToSendEventsCollector(
    private val emitter: Emitter
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onTimeToSendEvents(value)
    }

    private suspend fun onTimeToSendEvents(timeToSend: Boolean) {
        Logger.v("EMITTER", "Collect TimeToSendEvents:$timeToSend")
        if (timeToSend) {
            emitter.commonStateFlow.emit(EmitterState.Sending)
        }
    }

}
