/*
 * Adapts two session stores to the EventDao interface by converting Session and
 * SessionWithRemovedEvent objects to and from their entity types and delegating each call to one
 * store. Every call is wrapped in runCatching, so any exception is swallowed: writes silently do
 * nothing, list reads fall back to an empty list, and single reads return null. Callers therefore
 * cannot tell a failed write from a successful one.
 */
package ru.telvolin.analytics.sdk

internal class SessionRepositoryImpl(
    private val sessionDao: SessionStorage,
    private val sessionWithRemovedEventDao: SessionWithRemovedEventDao,
) : EventDao {

    /**
     * Maps each item field for field into an entity, keeping list order, and hands the whole list
     * to deIncrementRemovedCount in one call.
     */
    override suspend fun insertAll(list: List<SessionWithRemovedEvent>) {
        runCatching {
            sessionWithRemovedEventDao.deIncrementRemovedCount(
                list.map { sessionWithRemovedEvent ->
                    SessionWithRemovedEventEntity(
                        sessionWithRemovedEvent.sessionId,
                        sessionWithRemovedEvent.sessionIndex,
                        sessionWithRemovedEvent.countRemoved,
                    )
                },
            )
        }
    }

    override suspend fun remove(session: Session) {
        runCatching {
            sessionDao.updateSessionState(
                session.run {
                    // Arguments are positional, so reordering SessionEntity's parameters would
                    // silently swap values between fields of the same type.
                    SessionEntity(
                        sessionId,
                        sessionIndex,
                        backgroundTimeStart,
                        backgroundTimeout,
                        backgroundCount,
                        isForeground,
                        sessionActivationsCount,
                        sessionCount,
                        eventIndexInSession,
                        isActive,
                        sessionActiveTimeStart,
                        sessionActiveTimeout,
                        startTimestamp,
                        lifetime,
                    )
                },
            )
        }
    }

    /**
     * If loading or any single toSnapshot conversion throws, the result is an empty list, never a
     * partial one.
     */
    override suspend fun getAll(): List<Session> = runCatching {
        sessionDao.loadSessions().map { sessionEntity ->
            sessionEntity.toSnapshot()
        }
    }.getOrDefault(emptyList())

    override suspend fun getErrorEvents(): List<SessionWithRemovedEvent> = runCatching {
        sessionWithRemovedEventDao.getAll().map { sessionWithRemovedEvent ->
            SessionWithRemovedEvent(
                sessionId = sessionWithRemovedEvent.sessionId,
                sessionIndex = sessionWithRemovedEvent.sessionIndex,
                countRemoved = sessionWithRemovedEvent.countRemoved,
            )
        }
    }.getOrDefault(emptyList())

    /**
     * Null covers both countSessions yielding null and it throwing.
     */
    override suspend fun getLast(): Session? = runCatching {
        sessionDao.countSessions()?.toSnapshot()
    }.getOrNull()

    /**
     * Null covers both removeSession yielding null and it throwing.
     */
    override suspend fun getNext(): Session? = runCatching {
        sessionDao.removeSession()?.toSnapshot()
    }.getOrNull()

    override suspend fun insert(session: Session) {
        runCatching {
            sessionDao.saveSessionState(
                session.run {
                    // Same field mapping as remove, but the entity goes to saveSessionState
                    // instead.
                    SessionEntity(
                        sessionId,
                        sessionIndex,
                        backgroundTimeStart,
                        backgroundTimeout,
                        backgroundCount,
                        isForeground,
                        sessionActivationsCount,
                        sessionCount,
                        eventIndexInSession,
                        isActive,
                        sessionActiveTimeStart,
                        sessionActiveTimeout,
                        startTimestamp,
                        lifetime,
                    )
                },
            )
        }
    }

    /**
     * A failed clearSessions is ignored, so callers cannot assume storage is empty afterwards.
     */
    override suspend fun clearAll() {
        runCatching {
            sessionDao.clearSessions()
        }
    }
}
