/*
 * Suspending data access for sessions: reads of all, the next or the last session, sessions paired
 * with removed events, single and bulk inserts, removal and a full clear.
 */
package ru.telvolin.analytics.sdk

/**
 * Suspend DAO for sessions; each call returns through its continuation.
 * (Kotlin form of the decompiled Java interface, so that the suspend calls agree on both sides.)
 */
internal interface EventDao {
    suspend fun clearAll()

    suspend fun getAll(): List<Session>

    /**
     * Returns sessions paired with their removed events.
     */
    suspend fun getErrorEvents(): List<SessionWithRemovedEvent>

    /**
     * getLast and getNext have nullable results, so an empty store must be handled by the caller.
     */
    suspend fun getLast(): Session?

    suspend fun getNext(): Session?

    /**
     * Inserts a single session.
     */
    suspend fun insert(session: Session)

    /**
     * Bulk insert of sessions with removed events.
     */
    suspend fun insertAll(list: List<SessionWithRemovedEvent>)

    /**
     * The session is passed whole; which stored row matches it is left to the implementation.
     */
    suspend fun remove(session: Session)
}
