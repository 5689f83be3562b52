/*
 * An AnalyticsTracker on which every call, start included, does nothing, so callers can track, set
 * locations and send authentication events without any effect. The only effect is a verbose log
 * line when an instance is created.
 */
package ru.telvolin.analytics.sdk

import android.location.Location
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2

class EmptyTrackerController : AnalyticsTracker {
    init {
        Logger.v("j2", "Tracker init, empty controller")
    }

    override fun track(eventName: String) {
    }

    override fun track(eventName: String, key: String, value: Any?) {
    }

    override fun track(eventName: String, vararg pair: Pair<String, Any?>) {
    }

    override fun track(eventName: String, map: Map<String, Any>) {
    }

    override fun track(event: Event) {
    }

    override fun setLocation(location: Location?) {
    }

    override fun setLocation(latitude: Double?, longitude: Double?) {
    }

    override fun sendAuthenticationEvent(ssoState: String, sessionId: String?) {
    }

    override fun track(event: Event2) {}

    override fun start() {}
}
