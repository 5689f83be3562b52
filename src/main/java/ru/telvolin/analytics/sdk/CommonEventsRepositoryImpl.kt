/*
 * Stores and reads emitter events through two DAOs, copying the four fields between EmitterEvent
 * and CommonEventEntity in each direction. Every method catches all failures, so callers get 0, an
 * empty list or no effect instead of an exception. Only updateEvent takes the mutex, so only its
 * insert and the removed-count updates after it are serialized.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.analytics.sdk.logger.Logger

internal class CommonEventsRepositoryImpl(
    private val commonEventDao: CommonEventDao,
    private val sessionWithRemovedEventDao: SessionWithRemovedEventDao
) : EventsStorage2 {

    /**
     * If the upstream flow fails, catch emits a single 0 and the flow then completes.
     */
    override fun observeEvents(): Flow<Int> = commonEventDao.observeAll()
        .catch { emit(0) }

    /**
     * Guards only updateEvent, so two concurrent updates cannot interleave their insert and
     * counter increments.
     */
    private val mutex = Mutex()

    override suspend fun countEvents(): Int {
        return try {
            commonEventDao.countEvents()
        } catch (throwable: Throwable) {
            // Returning 0 on failure makes an error look the same as an empty store.
            Logger.e("EVENTS_CACHE", "Can't count events", e = throwable)
            0
        }
    }

    /**
     * Failures in the query or in the mapping are both logged and return an empty list.
     */
    override suspend fun loadEventsPage(limit: Int): List<EmitterEvent> {
        return try {
            commonEventDao.getSendingEventsWithLimit(
                maxEventsCount = limit
            ).map { localEvent ->
                EmitterEvent(
                    event = localEvent.event,
                    eventId = localEvent.eventId,
                    attemptNumber = localEvent.attemptNumber,
                    isSending = localEvent.isSending
                )
            }
        } catch (throwable: Throwable) {
            Logger.e("EVENTS_CACHE", "Parse error", e = throwable)
            emptyList()
        }
    }

    override suspend fun updateEvent(event: EmitterEvent, limit: Int) {
        try {
            mutex.withLock {
                // Each returned pair raises that session's removed count by its number; for
                // example, a result of [(7, 2)] adds 2 to session 7.
                commonEventDao.insertEventWithLimit(
                    CommonEventEntity(
                        event = event.event,
                        eventId = event.eventId,
                        attemptNumber = event.attemptNumber,
                        isSending = event.isSending
                    ),
                    limit
                ).forEach { (sessionId, eventsCount) ->
                    sessionWithRemovedEventDao.incrementRemovedCount(sessionId, eventsCount)
                }
            }
        } catch (throwable: Throwable) {
            //no op
        }
    }

    override suspend fun insertEvents(events: List<EmitterEvent>) {
        try {
            val commonEvents = events.map { event ->
                CommonEventEntity(
                    event = event.event,
                    eventId = event.eventId,
                    attemptNumber = event.attemptNumber,
                    isSending = event.isSending
                )
            }
            // The converted list goes to updateEventStatus, and any failure is silently ignored.
            commonEventDao.updateEventStatus(commonEvents)
        } catch (throwable: Throwable) {
            //no op
        }
    }

    override suspend fun deleteAllEvents() {
        try {
            commonEventDao.clearEvents()
        } catch (throwable: Throwable) {
            //no op
        }
    }

    override suspend fun deleteEventsByIds(ids: ArrayList<Long>) {
        try {
            commonEventDao._deleteEvents(ids)
        } catch (throwable: Throwable) {
            //no op
        }
    }
}
