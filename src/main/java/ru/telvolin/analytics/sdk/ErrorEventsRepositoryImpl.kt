/*
 * Adapts an error-event DAO and a crash file collector to EventsStorage, converting between
 * EmitterEvent and ErrorEventEntity. Each DAO call is wrapped so that failures are swallowed:
 * counts fall back to 0, the event list falls back to empty, and writes just do nothing.
 * updateEventStatus removes the crash file name key from the event content before storing it, then
 * hands that name to the collector.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import ru.telvolin.analytics.sdk.logger.Logger

internal class ErrorEventsRepositoryImpl(
    private val errorEventDao: ErrorDao,
    private val cachedCrashesSource: CrashFileCollectorImpl
) : EventsStorage {
    /**
     * On any upstream error the flow emits a single 0 and then completes.
     */
    override fun getEventsFlow(): Flow<Int> =
        errorEventDao.getCountFlow().catch {
            emit(0)
        }

    override suspend fun countEvents(): Int =
        runCatching {
            errorEventDao.countEvents()
        }.getOrElse {
            Logger.e(
                TAG,
                "Can't count errors",
                e = it
            )
            0
        }

    /**
     * Each row is destructured by position, so its component order must match the EmitterEvent
     * arguments built here.
     */
    override suspend fun getAllEvents(): List<EmitterEvent> = runCatching {
        errorEventDao.getSendingEvents().map { (base64, key, attemptCount, isSending) ->
            EmitterEvent(event = base64, eventId = key, attemptNumber = attemptCount, isSending = isSending)
        }
    }.getOrElse {
        Logger.e(
            TAG,
            "Parse error",
            e = it
        )
        emptyList()
    }

    override suspend fun updateEventStatus(
        emitterEvent: EmitterEvent,
        attemptNumber: Int
    ) {
        runCatching {
            // A non-String value under this key gives null, so that value is neither removed nor
            // passed on.
            val crashFileName = emitterEvent.event.mmEvent.contentObject["ma_cr_fn"] as? String
            if (crashFileName != null) {
                emitterEvent.event.mmEvent.contentObject.remove("ma_cr_fn")
            }
            val eventId = errorEventDao.insertWithLimit(ErrorEventEntity(
                emitterEvent.event,
                emitterEvent.eventId,
                emitterEvent.attemptNumber,
                emitterEvent.isSending
            ), attemptNumber)
            // findFlag runs only when insertWithLimit returns a non-negative id and the name is
            // non-empty.
            if (eventId >= 0 && !crashFileName.isNullOrEmpty()) {
                cachedCrashesSource.findFlag(crashFileName)
            }
        }
    }

    override suspend fun deleteEvents(emitterEventList: ArrayList<EmitterEvent>) {
        runCatching {
            // The entities are built only to collect their ids, because removal goes by id alone.
            val events = ArrayList<ErrorEventEntity>(emitterEventList.size)
            emitterEventList.forEach {
                events.add(ErrorEventEntity(it.event, it.eventId, it.attemptNumber, it.isSending))
            }
            errorEventDao.removeByIds(ArrayList(events.map { it.eventId }))
        }
    }

    suspend fun update(emitterEvent: EmitterEvent) {
        runCatching {
            val entity = ErrorEventEntity(emitterEvent.event, emitterEvent.eventId, emitterEvent.attemptNumber, emitterEvent.isSending)
            errorEventDao.update(arrayListOf(entity))
        }
    }

    /**
     * The copy is returned even if storing fails, because update swallows errors.
     */
    suspend fun updateSendingStatusForEvent(emitterEvent: EmitterEvent, isSending: Boolean): EmitterEvent {
        val updatedEvent = emitterEvent.copy(isSending = isSending)
        update(updatedEvent)
        return updatedEvent
    }

    //mark each event as not being sent and store the change
    override suspend fun saveEventList(emitterEventList: List<EmitterEvent>): List<EmitterEvent> {
        // Each event is written with its own update call, in list order.
        return emitterEventList.map { updateSendingStatusForEvent(it, isSending = false) }
    }

    //reset the sending status of the stored events
    override suspend fun clearEvents() {
        runCatching {
            errorEventDao.resetStatusSending()
        }
    }

    override suspend fun saveEvents(eventList: ArrayList<ErrorEventEntity>) {
        runCatching {
            errorEventDao.update(eventList)
        }
    }

    private companion object {
        const val TAG = "ERRORS_CACHE"
    }
}
