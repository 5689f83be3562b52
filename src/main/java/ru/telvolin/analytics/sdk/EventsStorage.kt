/*
 * Everything except getEventsFlow suspends; the flow of integers lets collectors react to store
 * changes without polling.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow

/**
 * Suspend-style event store; every method takes a continuation and may return the suspension
 * marker.
 * (Kotlin form of the decompiled Java interface, so that the suspend calls agree on both sides.)
 */
internal interface EventsStorage {
    fun getEventsFlow(): Flow<Int>

    suspend fun saveEvents(eventList: ArrayList<ErrorEventEntity>)

    suspend fun saveEventList(emitterEventList: List<EmitterEvent>): List<EmitterEvent>

    suspend fun clearEvents()

    /**
     * status is a raw Int whose meaning the implementation sets.
     */
    suspend fun updateEventStatus(emitterEvent: EmitterEvent, status: Int)

    /**
     * Takes an ArrayList, so callers must pass that concrete type rather than any List.
     */
    suspend fun deleteEvents(emitterEventList: ArrayList<EmitterEvent>)

    suspend fun countEvents(): Int

    suspend fun getAllEvents(): List<EmitterEvent>
}
