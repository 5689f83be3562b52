/*
 * Release variant of the analytics API. It hands every dependency unchanged to BaseAnalyticsApi
 * and only adds a verbose log line on creation.
 */
package ru.telvolin.analytics.sdk

import android.util.Log
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2

internal class ReleaseAnalyticsApi : BaseAnalyticsApi {

    constructor(
        analyticsConfig: MtsAnalyticsConfig2,
        trackerController: AnalyticsTracker,
        sessionController: WebSessionStore,
        emitterEventController: SettingsStorage,
        dispatchers: DispatcherProvider,
        configurationRepository: ConfigProvider
    ) : super(
            analyticsConfig = analyticsConfig,
            trackerController = trackerController,
            sessionController = sessionController,
            emitterEventController = emitterEventController,
            dispatchers = dispatchers,
            configurationRepository = configurationRepository
    ) {
        // Runs after the base class constructor has finished, once per constructed instance.
        Log.v("MTS_ANALYTICS", "Init release api")
    }
}
