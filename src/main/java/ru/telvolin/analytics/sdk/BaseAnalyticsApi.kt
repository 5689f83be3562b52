/*
 * Implements the public analytics API by handing tracking, location, authentication and
 * web-session calls straight to the injected controllers. Construction applies the initial config
 * and then starts the tracker. Each config update becomes a stored Configuration plus a settings
 * map, written on a new coroutine. Because that write is launched and not awaited, it finishes
 * after updateConfig returns. The tracker may start before the initial config has been saved.
 */
package ru.telvolin.analytics.sdk

import android.location.Location
import android.util.Log
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.publicapi.MTSAnalytics
import ru.telvolin.analytics.sdk.publicapi.api.MtsAnalyticsApi
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2

internal open class BaseAnalyticsApi(
    analyticsConfig: MtsAnalyticsConfig2,
    private val trackerController: AnalyticsTracker,
    private val sessionController: WebSessionStore,
    private val emitterEventController: SettingsStorage,
    private val dispatchers: DispatcherProvider,
    configurationRepository: ConfigProvider
) : MtsAnalyticsApi {
    /**
     * The constructor argument is a ConfigProvider, but it is kept under the
     * ConfigProvider type. Only saveEvent is called through it.
     */
    private val configurationRepository: ConfigProvider = configurationRepository

    /**
     * updateConfig only launches its coroutine and returns at once, so startTracker does not wait
     * for the config to be persisted.
     */
    init {
        Log.v("MTS_ANALYTICS", "Init analytics api")
        updateConfig(analyticsConfig)
        startTracker()
    }

    fun startTracker() {
        trackerController.start()
    }

    override suspend fun getWebSessionQueryItemAsync(key: String): String? {
        return sessionController.getWebSessionQueryItemAsync(key)
    }

    override fun getWebSessionQueryItemBlocking(url: String): String {
        return sessionController.getWebSessionQueryItemBlocking(url)
    }

    override fun sendAuthenticationEvent(ssoState: String, oldUserId: String?) {
        trackerController.sendAuthenticationEvent(ssoState, oldUserId)
    }

    override fun setLocation(location: Location?) {
        trackerController.setLocation(location)
    }

    override fun setLocation(latitude: Double?, longitude: Double?) {
        trackerController.setLocation(latitude, longitude)
    }

    override fun track(event: Event) {
        trackerController.track(event)
    }

    override fun track(event: Event2) {
        trackerController.track(event)
    }

    override fun track(eventName: String) {
        trackerController.track(eventName)
    }

    override fun track(eventName: String, key: String, value: Any?) {
        trackerController.track(eventName, key, value)
    }

    override fun track(eventName: String, map: Map<String, Any?>) {
        trackerController.track(eventName, map)
    }

    override fun track(
        eventName: String,
        vararg pair: Pair<String, Any?>
    ) {
        // The spread operator passes the received vararg array on as varargs instead of as one
        // array element.
        trackerController.track(eventName, *pair)
    }

    override fun updateConfig(config: MtsAnalyticsConfig) {
        // The old config shape is converted with MTSAnalytics' toV2 extension so that both
        // overloads share one save path.
        updateConfig(with(MTSAnalytics) { config.toV2() })
    }

    override fun updateConfig(config: MtsAnalyticsConfig2) {
        // Each call builds a fresh scope on the provided dispatcher and keeps no reference to it.
        // Nothing here can cancel or await the work. The ordering between coroutines from separate
        // calls depends on that dispatcher.
        CoroutineScope(SupervisorJob() + dispatchers.dispatcher).launch {
            configurationRepository.saveEvent(
                Configuration(
                    activeTimeout = config.activeTimeout,
                    backgroundTimeout = config.backgroundTimeout,
                    crashReportingEnabled = config.crashReportingEnabled,
                    eventStorageLimit = config.eventStorageLimit,
                    flowId = config.flowId,
                    logLevel = config.logLevel,
                    loggerDelegate = config.loggerDelegate,
                    networkTrafficEnabled = config.networkTrafficEnabled,
                )
            )
            // This runs only after the suspending saveEvent returns. It receives just five of the
            // fields; flowId, logLevel and loggerDelegate are left out of the map.
            emitterEventController.applySettings(
                HashMap<String, Any>().apply {
                    put("crashReportingEnabled", config.crashReportingEnabled)
                    put("networkTrafficEnabled", config.networkTrafficEnabled)
                    put("eventStorageLimit", config.eventStorageLimit)
                    put("activeTimeout", config.activeTimeout)
                    put("backgroundTimeout", config.backgroundTimeout)
                }
            )
        }
    }
}
