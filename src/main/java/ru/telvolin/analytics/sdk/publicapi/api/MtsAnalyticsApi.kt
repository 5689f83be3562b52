package ru.telvolin.analytics.sdk.publicapi.api

import android.location.Location
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2

/**
 * Entry point for sending analytics to the SDK; every event overload funnels a name with optional
 * parameters, and configuration and location can be replaced at any time.
 */
interface MtsAnalyticsApi {

    /**
     * Notify the SDK to update the configuration of the current device.
     *
     * @param config New configuration
     */
    fun updateConfig(config: MtsAnalyticsConfig)

    /**
     * Notify the SDK to update the configuration of the current device.
     *
     * @param config New configuration
     */
    fun updateConfig(config: MtsAnalyticsConfig2)

    /**
     * Update the device's current [Location].
     */
    fun setLocation(location: Location?)

    /**
     * Update the device's current location coordinates.
     */
    fun setLocation(latitude: Double?, longitude: Double?)

    /**
     * Notify the SDK of an [Event] that occurred.
     *
     * @param event [Event] object
     */
    fun track(event: Event)

    /**
     * Overload for the newer event model; callers pick between Event and Event2 by type, so both
     * must stay distinct parameter types.
     */
    fun track(event: Event2)

    /**
     * Notify the SDK of an event that occurred.
     *
     * @param name   Event's name
     * @param params Event's parameters
     */
    fun track(name: String, vararg params: Pair<String, Any?>)

    /**
     * Notify the SDK of an event that occurred.
     *
     * @param name   Event's name
     * @param key    Event's parameter key
     * @param value  Event's parameter value
     */
    fun track(name: String, key: String, value: Any? = "")

    /**
     * Notify the SDK of an event that occurred.
     *
     * @param name   Event's name
     */
    fun track(name: String)

    /**
     * Notify the SDK of an event that occurred.
     *
     * @param name   Event's name
     * @param params Event's parameters map
     */
    fun track(name: String, params: Map<String, Any?>)

    /**
     * Provide the provider ID and further value (e-mail, phone, etc.) for identifying a
     * user.
     *
     * @param providerId User's provider ID
     * @param value      User's next additional info (e-mail, phone, etc.)
     */
    fun sendAuthenticationEvent(providerId: String, value: String? = null)

    /**
     * Returns value by queryItemName.
     *
     * @param queryItemName name of query items.
     */
    fun getWebSessionQueryItemBlocking(queryItemName: String): String

    /**
     * Returns value by queryItemName.
     *
     * @param queryItemName name of query items.
     */
    @JvmSynthetic
    suspend fun getWebSessionQueryItemAsync(queryItemName: String): String?
}
