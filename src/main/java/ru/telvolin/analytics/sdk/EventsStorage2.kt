/*
 * Unlike EventsStorage, deletion here goes by numeric ids and reads come in pages, while
 * observeEvents is the only member that does not suspend.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow

/**
 * Suspend-style storage for emitter events. Each call takes a Continuation and may return before
 * the result is ready.
 * (Kotlin form of the decompiled Java interface, so that the suspend calls agree on both sides.)
 */
internal interface EventsStorage2 {
    suspend fun countEvents(): Int

    suspend fun deleteAllEvents()

    suspend fun deleteEventsByIds(ids: ArrayList<Long>)

    suspend fun insertEvents(list: List<EmitterEvent>)

    /**
     * The int argument selects how many events or which page to load. Its exact meaning is set by
     * the implementation.
     */
    suspend fun loadEventsPage(limit: Int): List<EmitterEvent>

    /**
     * Stream of changes to the stored events, for reacting without polling.
     */
    fun observeEvents(): Flow<Int>

    /**
     * The second argument is named limit, like loadEventsPage's, but its meaning here is also set
     * by the implementation.
     */
    suspend fun updateEvent(emitterEvent: EmitterEvent, limit: Int)
}
