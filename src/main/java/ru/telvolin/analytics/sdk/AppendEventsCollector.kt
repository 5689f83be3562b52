/*
 * Stores each incoming internal event through the emitter, restarting the emitter's idle job
 * first. The event's type picks where it goes: error types are saved to the error repository and
 * all other types to the common one, each with its own storage limit from the config query.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Обработчик входящих событий, сохраняет событие в зависимости от своего типа.
 */
internal class AppendEventsCollector(
    private val emitter: Emitter
) : FlowCollector<InternalEvent> {

    override suspend fun emit(value: InternalEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(newEvent: InternalEvent) {
        // Перезапускаем фоновую задачу при каждом новом событии.
        emitter.restartIdleJob()
        val event = EmitterEvent(newEvent)
        // The three error type strings go to errorEventsRepo with errorsStorageLimit. Any other
        // type, including an unexpected one, falls to the else branch and commonEventsRepo.
        when (val eventType = event.event.mmEvent.eventType) {
            "sdk_error", "error", "custom_error" -> {
                Logger.d("EMITTER", "On new event, type:$eventType")
                emitter.errorEventsRepo.updateEventStatus(
                    event,
                    emitter.configRepository.query.errorsStorageLimit
                )
            }
            else -> {
                Logger.d("EMITTER", "On new event, type:$eventType")
                emitter.commonEventsRepo.updateEvent(
                    event,
                    emitter.configRepository.query.eventStorageLimit
                )
            }
        }
    }
}
