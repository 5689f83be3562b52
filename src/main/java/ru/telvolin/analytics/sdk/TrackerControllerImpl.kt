/*
 * Routes analytics events from public track calls, stored crashes, session changes and
 * cross-platform links into one shared flow, where a single collector enriches each event and
 * passes it to the settings storage. Construction launches a session clear and three long-lived
 * collectors. start() flips the started flag, resets the session, sends session data and replays
 * crashes. Events that reach the collector before start() has succeeded are dropped, not queued.
 * Location setters only forward coordinates to the analytics API, and all work runs
 * fire-and-forget on the provider's dispatcher.
 */
package ru.telvolin.analytics.sdk

import android.location.Location
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.analytics.sdk.events.contract.ETypeInternal
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2

internal class TrackerControllerImpl(
    private val dispatchers: DispatcherProvider,
    private val emitterEventController: SettingsStorage,
    internal val sessionController: WebSessionStore,
    internal val autoDataRepository: AnalyticsApi,
    private val crashesRepository: CrashesRepositoryImpl,
    internal val configRepository: ConfigProvider,
) : AnalyticsTracker {
    /**
     * Each read builds a new scope with its own SupervisorJob, so every launch through it is
     * independent: one failure does not cancel the others, and no reference is kept that could
     * cancel them later.
     */
    private val scope: CoroutineScope
        get() = CoroutineScope(SupervisorJob() + dispatchers.dispatcher)

    /**
     * Guards start(): compareAndSet lets only the first call run the startup work, and the
     * collector reads it to decide whether to keep an event.
     */
    private val started = AtomicBoolean(false)
    /**
     * It has no replay and no extra buffer. An emit with no subscriber is lost, and otherwise it
     * suspends until the collector is ready, so emitters wait while the previous event is enriched
     * and saved.
     */
    private val eventFlow = MutableSharedFlow<InternalEvent>()

    val isStarted: Boolean
        get() = started.get()

    /**
     * Each call only launches a coroutine, so the session clear and the three collectors start
     * concurrently rather than in written order.
     */
    init {
        Logger.v(TAG, "init")
        closeAllActiveSessions()
        initProcessedEvents()
        initNewSessionCheck()
        initCrossPlatformEvents()
        Logger.v(TAG, "init complete")
    }

    /**
     * sendSessionEvent returns a nullable flag, and only an explicit true leads to the install
     * event; false or null skips it.
     */
    private suspend fun sendAutoDataIfAllowed() {
        val isNewInstall = autoDataRepository.sendSessionEvent()
        if (isNewInstall == true) {
            // the installation event is emitted from the same coroutine
            sendInstallationEvent()
        }
    }

    /**
     * This is the only subscriber of eventFlow, so events are handled one at a time in arrival
     * order. Its Job is never cancelled here, so collection lasts for the object's lifetime.
     */
    private fun initProcessedEvents() {
        CoroutineScope(Job() + dispatchers.dispatcher).launch {
            eventFlow.collect { event ->
                val resumed = isStarted
                Logger.v(TAG, "Tracker on new process:$event, resumed:$resumed")

                // Before start() succeeds, events are discarded rather than held. For example, a
                // track call made before start() is never saved.
                if (!resumed) {
                    return@collect
                }

                // enrichEvent receives this controller, and its result, not the raw event, is what
                // gets stored.
                withContext(dispatchers.dispatcher) {
                    enrichEvent(event, this@TrackerControllerImpl)
                }.let { finalEvent ->
                    saveEvent(finalEvent)
                }
            }
        }
    }

    /**
     * Each session id emitted by the store is checked here.
     */
    private fun initNewSessionCheck() {
        CoroutineScope(Job() + dispatchers.dispatcher).launch {
            sessionController.sessionFlow.collect { sid ->
                Logger.v(TAG, "Tracker on new sid:$sid")

                // An empty id is ignored. Any other id clears the stored settings first and then
                // emits the fingerprint test event, which still has to pass the started check.
                if (sid.isNotEmpty()) {
                    emitterEventController.clearSettings()
                    sendFingerprintTestEvent()
                }
            }
        }
    }

    /**
     * Each pending string becomes a cross_platform Log event whose crossLink is that string.
     */
    private fun initCrossPlatformEvents() {
        CoroutineScope(Job() + dispatchers.dispatcher).launch {
            sessionController.pendingFlow.collect { crossPlatformEvent ->
                Logger.v(TAG, "Tracker on new cross platform:$crossPlatformEvent")
                emitCrossPlatformEvent(crossPlatformEvent)
            }
        }
    }

    /**
     * This runs asynchronously from init, so it may still be in progress when start() calls
     * resetSession.
     */
    private fun closeAllActiveSessions() {
        scope.launch {
            sessionController.clearSession()
        }
    }

    /**
     * The call returns immediately because the emit happens in a new coroutine. Nothing here
     * orders two rapid calls, so they may reach the collector in either order.
     */
    private fun processEvent(event: InternalEvent) {
        Logger.v(TAG, "Tracker process:$event")

        scope.launch {
            eventFlow.emit(event)
        }
    }

    private suspend fun emitCrossPlatformEvent(crossPlatformEvent: String) {
        val event = InternalEvent(mmEvent = InternalMMEvent(
            event = "cross_platform",
            eventType = ETypeInternal.Log().value,
            crossLink = crossPlatformEvent
        ))
        Logger.d(TAG, "Tracker on crossPlatformEvent:$event")
        eventFlow.emit(event)
    }

    private suspend fun emitCrashEvent(event: InternalEvent) {
        Logger.d(TAG, "Tracker on crashEvent:$event")
        eventFlow.emit(event)
    }

    /**
     * This is the final sink: the enriched event is handed to updateSettings.
     */
    private suspend fun saveEvent(event: InternalEvent) {
        Logger.v(TAG, "Tracker save:$event")
        emitterEventController.updateSettings(event)
    }

    /**
     * If sendEventBatch returns null, the install event still goes out with an empty content map.
     * Otherwise the referrer fields are copied under fixed keys, and their values may be null.
     */
    private suspend fun getEventInstallation(): InternalEvent {
        val eventType = ETypeInternal.Install().value
        val contentObject = HashMap<String, Any?>()
        autoDataRepository.sendEventBatch()?.let {
            contentObject["install_referrer"] = it.installReferrer
            contentObject["referrer_click_timestamp_seconds"] = it.refClickTsSec
            contentObject["referrer_click_timestamp_server_seconds"] = it.refClickTsServerSec
            contentObject["install_begin_timestamp_seconds"] = it.installBeginTsSec
            contentObject["install_begin_timestamp_server_seconds"] = it.installBeginTsServerSec
            contentObject["install_version"] = it.installVersion
            contentObject["google_play_instant"] = it.googlePlayInstant
            contentObject["hms_grc_country_code"] = it.hmsGrsCountryCode
        }

        return InternalEvent(mmEvent = InternalMMEvent(
            event = "install",
            eventType = eventType,
            contentObject = contentObject))
    }

    private suspend fun sendInstallationEvent() {
        val event = getEventInstallation()
        Logger.d(TAG, "Tracker on installationEvent:$event")
        eventFlow.emit(event)
    }

    /**
     * The test hash goes into the content under fingerprint_app_sep, while fingerprintTest becomes
     * the ifa field of the app-static meta.
     */
    private suspend fun sendFingerprintTestEvent() {
        val r = autoDataRepository.sendTrackerEvent()
        val contentObject = hashMapOf<String, Any?>("fingerprint_app_sep" to r.fingerprintTestHash)
        val event = InternalEvent(
            mmEvent = InternalMMEvent(
                event = "log_fp",
                contentObject = contentObject,
                eventType = ETypeInternal.Log().value,
            ),
            meta = InternalMeta(appStatic = InternalAppStatic(ifa = r.fingerprintTest))
        )
        Logger.v(TAG, "Tracker on logEvent:$event")

        eventFlow.emit(event)
    }

    /**
     * A null token becomes an empty crossLink, and ssoState is carried as the fingerprintApp meta
     * field.
     */
    override fun sendAuthenticationEvent(ssoState: String, ssoToken: String?) {
        val authenticationEvent = InternalEvent(
            mmEvent = InternalMMEvent(
                event = "cross_auth",
                eventType = ETypeInternal.Log().value,
                crossLink = ssoToken ?: ""
            ),
            meta = InternalMeta(appMeta = InternalAppMeta(fingerprintApp = ssoState))
        )
        Logger.d(TAG, "Tracker on cross-auth event state:$ssoState, $ssoToken")
        Logger.d(TAG, "Tracker on new event $authenticationEvent")
        processEvent(event = authenticationEvent)
    }

    /**
     * The update and the log line run in a fresh coroutine, so the call returns before the
     * repository sees the location. A null location is passed on unchanged.
     */
    override fun setLocation(location: Location?) {
        scope.launch {
            autoDataRepository.updateLocation(location)
            Logger.d(
                TAG,
                "setLocation latitude -> ${location?.latitude}| longitude -> ${location?.longitude}"
            )
        }
    }

    override fun setLocation(latitude: Double?, longitude: Double?) {
        scope.launch {
            autoDataRepository.updateCoordinates(latitude, longitude)
            Logger.d(
                TAG,
                "setLocation latitude -> $latitude| longitude -> $longitude"
            )
        }
    }

    /**
     * Only the first call does anything, and later or concurrent calls return at once. The three
     * launches below have no ordering between session reset, session data and crash replay.
     */
    override fun start() {
        if (started.compareAndSet(false, true)) {
            Logger.v(TAG, "started")

            scope.launch {
                sessionController.resetSession()
            }

            scope.launch {
                sendAutoDataIfAllowed()
            }

            scope.launch {
                val events = crashesRepository.getEvents(configRepository.query)
                Logger.v(TAG, "crashes size:${events?.size}")

                // A null result means there is nothing to replay, and an empty list simply emits
                // nothing.
                if (events == null) return@launch

                // Each stored crash is emitted in list order, and each emit suspends until the
                // collector accepts it.
                events.toEventList().forEach { event ->
                    emitCrashEvent(event)
                }
            }
        }
    }

    override fun track(event: Event) {
        Logger.d(TAG, "Tracker on new event $event")
        processEvent(event.toEventWrapper())
    }

    override fun track(event: Event2) {
        Logger.d(TAG, "Tracker on new event $event")
        processEvent(event.toTrackerEvent())
    }

    override fun track(eventName: String) {
        val event = Event2.CustomEvent(eventName = eventName)
        Logger.d(TAG, "Tracker on new event $event")
        processEvent(event.toTrackerEvent())
    }

    /**
     * The single key and value become a one-entry dimensions map.
     */
    override fun track(eventName: String, key: String, value: Any?) {
        val event =
            Event2.CustomEvent(eventName = eventName, customDimensions = mapOf(key to value))
        Logger.d(TAG, "Tracker on new event $event")
        processEvent(event.toTrackerEvent())
    }

    /**
     * With duplicate keys mapOf keeps the last pair, so ("a" to 1, "a" to 2) gives {a=2}. Passing
     * no pairs gives an empty map.
     */
    override fun track(eventName: String, vararg pair: Pair<String, Any?>) {
        val event =
            Event2.CustomEvent(eventName = eventName, customDimensions = mapOf(*pair))
        Logger.d(TAG, "Tracker on new event $event")
        processEvent(event.toTrackerEvent())
    }

    override fun track(eventName: String, map: Map<String, Any?>) {
        val event = Event2.CustomEvent(eventName = eventName, customDimensions = map)
        Logger.d(TAG, "Tracker on new event $event")
        processEvent(event.toTrackerEvent())
    }

    companion object {
        private const val TAG = "TRACKER"
    }
}
