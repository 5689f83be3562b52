/*
 * Suspending reads and writes of SessionEntity rows, plus one plain call that returns a stream of
 * the current session.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow

/**
 * Suspend-style session persistence. Each operation is paired with its own continuation type, and
 * observeSessions exposes changes as a stream.
 * (Kotlin form of the decompiled Java interface, so that the suspend calls agree on both sides;
 * the names are those SessionDaoImpl implements.)
 */
internal interface SessionStorage {
    /** Deletes the sessions that are no longer active. */
    suspend fun clearSessions()

    /** Despite the name, the newest session, or null. */
    suspend fun countSessions(): SessionEntity?

    /** The active sessions, oldest first. */
    suspend fun loadSessions(): List<SessionEntity>

    /**
     * Not suspending: the flow is returned at once, and its nullable element type means collectors
     * must handle null emissions.
     */
    fun observeSessions(): Flow<SessionEntity?>

    /** Despite the name, the newest active session, or null; nothing is removed. */
    suspend fun removeSession(): SessionEntity?

    suspend fun saveSessionState(sessionEntity: SessionEntity)

    /**
     * Takes the whole entity, like saveSessionState.
     */
    suspend fun updateSessionState(sessionEntity: SessionEntity)
}
