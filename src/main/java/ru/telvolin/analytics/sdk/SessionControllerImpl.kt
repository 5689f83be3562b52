/*
 * Holds two WebSessionStore implementations: a no-op one whose flows never emit, and a working one
 * that keeps sessions in an EventDao. The working controller collects the lifecycle StateFlow from
 * construction on. On each change it loads the last stored session, closes it if expired, and
 * stores a copy with updated background fields. refreshSession, under a mutex, reuses or creates
 * the active session, advances its event index and saves it. A new session's id goes out on
 * sessionFlow, and URLs passed to the web query calls go out on pendingFlow.
 */
package ru.telvolin.analytics.sdk

import android.os.Process
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.telvolin.analytics.sdk.logger.Logger

internal class SessionControllerImpl : WebSessionStore {
    init {
        Logger.v(TAG, "Session init, empty controller")
    }

    /**
     * Nothing emits into these flows, so collectors of the no-op controller wait forever.
     */
    override val sessionFlow: SharedFlow<String> = MutableSharedFlow<String>()
        .asSharedFlow()

    override val pendingFlow: SharedFlow<String> = MutableSharedFlow<String>()
        .asSharedFlow()

    override fun resetSession() {}
    /**
     * Returns an empty string, never null, and the blocking variant does the same.
     */
    override suspend fun getWebSessionQueryItemAsync(key: String): String? {
        return ""
    }

    override fun getWebSessionQueryItemBlocking(url: String): String {
        return ""
    }

    override suspend fun refreshSession(refreshSession: Boolean): Session? {
        return Session()
    }

    override suspend fun clearSession() {}

    private companion object {
        const val TAG = "i2"
    }
}

/**
 * The session controller of an enabled SDK (ServiceLocator builds it as SessionControllerImpl2;
 * the no-op SessionControllerImpl above serves a disabled one).
 */
internal class SessionControllerImpl2(
    internal val dispatchers: DispatcherProvider,
    elapsedTimeSource: ElapsedRealtimeClock,
    systemCurrentTimeSource: SystemClockTimeProvider,
    sessionRepository: SessionRepositoryImpl,
    private val lifecycle: StateFlowProvider<Boolean>,
    configRepository: ConfigurationRepositoryImpl,
) : WebSessionStore {
    internal val elapsedTimeSource: ClockSource = elapsedTimeSource
    internal val systemCurrentTimeSource: ClockSource = systemCurrentTimeSource
    internal val sessionRepository: EventDao = sessionRepository
    internal val configRepository: ConfigProvider = configRepository
    /**
     * Built LAZY, so closeSessionsJob does not run until resetSession calls start. A Job starts
     * only once, so later resetSession calls leave it as it is.
     */
    private val activeMonitorJob = createScope().launchWithTimeout(
        CoroutineStart.LAZY
    ) { closeSessionsJob(this) }
    private val activeSessionMutex = Mutex()
    internal val isForeground = AtomicBoolean(false)
    private val foregroundMutex = Mutex()
    /**
     * With replay = 1 and DROP_LATEST, emit never suspends and a new collector first receives the
     * latest value. A value that would overflow a slow collector's buffer is dropped.
     */
    private val sessionIdFlow = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    private val sessionIdStream: SharedFlow<String> = sessionIdFlow.asSharedFlow()
    private val webQueryItemFlow = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    private val webQueryItemStream: SharedFlow<String> = webQueryItemFlow.asSharedFlow()

    override val sessionFlow: SharedFlow<String>
        get() = sessionIdStream
    override val pendingFlow: SharedFlow<String>
        get() = webQueryItemStream

    /**
     * Kotlin runs property initializers in order and this block comes after them, so the flows,
     * mutexes and flag already exist when collection starts. Moving it higher would let the
     * collector see uninitialized fields.
     */
    init {
        Logger.v("SESSION", "Session init")
        initLifecycleFlow()
        Logger.v("SESSION", "Session init complete")
    }

    override fun resetSession() {
        Logger.v("SESSION", "Session active monitor start")
        activeMonitorJob.start()
    }

    fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + dispatchers.dispatcher)
    }

    private fun initLifecycleFlow() {
        createScope().launch {
            // Runs for the controller's lifetime. A StateFlow conflates, so quick successive
            // changes can reach this collector as only the latest value.
            lifecycle.stateFlow.collect {
                Logger.v("SESSION", "Session lifecycle collect isForeground:$it")
                updateForegroundFlag(it)
                setForeground(it)
            }
        }
    }

    override suspend fun getWebSessionQueryItemAsync(url: String): String? {
        Logger.d("SESSION", "Session web query item async url:$url")
        // The URL is emitted on pendingFlow before the query item is computed on the provider's
        // dispatcher.
        webQueryItemFlow.emit(url)
        return withContext(dispatchers.dispatcher) { getWebSessionQueryItem() }
    }

    override fun getWebSessionQueryItemBlocking(url: String): String {
        Logger.d("SESSION", "Session web query item blocking url:$url")
        // The emit runs in a separate coroutine, so it may happen after this method has returned.
        // runBlocking then holds the calling thread until getWebSessionQueryItem finishes.
        createScope().launch {
            webQueryItemFlow.emit(url)
        }
        return runBlocking(EmptyCoroutineContext) {
            withContext(dispatchers.dispatcher) { getWebSessionQueryItem() }
        }
    }

    private suspend fun updateForegroundFlag(value: Boolean) {
        foregroundMutex.withLock {
            isForeground.set(value)
        }
    }

    internal suspend fun filterValidSession(): Session? {
        Logger.v("SESSION", "Session filter valid")
        // Only the last stored session is checked. An expired one is stored again as inactive and
        // null is returned. getOrCreateActiveSession takes that null as a cue to create a session,
        // and setForeground as nothing to update.
        return sessionRepository.getLast()?.let {
            if (isSessionExpired(it)) {
                Logger.d("SESSION", "Session close invalid")
                closeSession(it)
                return@let null
            }
            it
        }
    }

    private suspend fun setForeground(value: Boolean) {
        Logger.v("SESSION", "Session set foreground:$value")
        filterValidSession()?.let { session ->
            val updated = if (value) {
                session.copy(
                    backgroundTimeStart = 0L,
                    isForeground = true
                )
            } else {
                session.copy(
                    backgroundTimeStart = elapsedTimeSource.getTimeMillis(),
                    backgroundCount = session.backgroundCount + 1,
                    isForeground = false,
                    sessionActivationsCount = session.backgroundCount + 1
                )
            }
            sessionRepository.insert(updated)
        }
    }

    override suspend fun clearSession() {
        sessionRepository.getAll().apply {
            forEach { closeSession(it) }
        }
    }

    override suspend fun refreshSession(reset: Boolean): Session {
        // The mutex serializes creation, so two concurrent events cannot both find no valid
        // session and each start a new one.
        return activeSessionMutex.withLock {
            val item: Session = getOrCreateActiveSession(true, reset)
            if (reset) {
                item.eventIndexInSession = 0L
            }
            return item
        }
    }

    private suspend fun getOrCreateActiveSession(
        forEvent: Boolean,
        reset: Boolean
    ): Session {
        Logger.v(
            "SESSION",
            "[${Process.myPid()}] Session get or create, forEvent:$forEvent"
        )
        var notSavedSession = false
        val session = filterValidSession() ?: run {
            notSavedSession = true
            createNewSession()
        }
        // For an event, an existing index advances by one (4 becomes 5) or is zeroed on reset. The
        // active-time stamp moves to now, restarting the sessionActiveTimeout window checked in
        // isSessionExpired.
        if (forEvent) {
            if (!reset) {
                session.eventIndexInSession += 1
            } else {
                session.eventIndexInSession = 0L
            }
            session.sessionActiveTimeStart = elapsedTimeSource.getTimeMillis()
        }
        // An existing session is saved again with its new index and stamp, and no id is emitted
        // because the session is not new.
        if (!notSavedSession) {
            if (forEvent) {
                sessionRepository.insert(session)
            }
            return session
        }
        // A freshly created session is stored (remove runs the DAO's insert-or-replace, despite its
        // name), and the last stored record is then read back to take its index and id. If nothing
        // is stored, the new session is returned without announcing an id.
        sessionRepository.remove(session)
        val newSession = sessionRepository.getLast()
        if (newSession == null) {
            Logger.e(
                "SESSION",
                "Session fail to save new session id:${session.sessionId}"
            )
            return session
        }
        session.sessionIndex = newSession.sessionIndex
        sessionIdFlow.emit(newSession.sessionId)
        Logger.v(
            "SESSION",
            "Session started new, index:${newSession.sessionIndex}, id:${newSession.sessionId}"
        )
        return session
    }

    internal suspend fun closeSession(
        session: Session,
    ) {
        // Closing stores an inactive copy; the passed object itself keeps its isActive value.
        val closed = session.copy(isActive = false)
        Logger.v(
            "SESSION",
            "Session close index:${closed.sessionIndex}, id:${closed.sessionId} start"
        )
        sessionRepository.insert(closed)
        Logger.v("SESSION", "Session closed:$closed")
    }

    /**
     * All tests compare against the elapsed-time clock and multiply second-based settings by 1000.
     * Example: startTimestamp 10000 and lifetime 30 give 10000 + 30000 = 40000, so at a reading of
     * 50000 the session is expired. Zero stamps pass every test.
     */
    internal fun isSessionExpired(session: Session): Boolean {
        val timestamp = elapsedTimeSource.getTimeMillis()
        var invalid = session.startTimestamp > 0 &&
            session.startTimestamp + (session.lifetime * 1000) < timestamp
        invalid = invalid || (
            session.backgroundTimeStart > 0 &&
                session.backgroundTimeStart + (session.backgroundTimeout * 1000) < timestamp
            )
        invalid = invalid || session.backgroundTimeStart > timestamp + (session.backgroundTimeout * 1000)
        invalid = invalid || (
            session.sessionActiveTimeStart > 0 &&
                session.sessionActiveTimeStart + (session.sessionActiveTimeout * 1000) < timestamp
            )
        invalid = invalid || session.sessionActiveTimeStart > timestamp + (session.sessionActiveTimeout * 1000)
        return invalid
    }
}
