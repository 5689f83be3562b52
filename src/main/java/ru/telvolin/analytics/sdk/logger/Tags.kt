/*
 * Groups constant tag strings, each equal to its own name, for labelling log output by area such
 * as sessions, network, crashes and caches; being const, they are inlined where used.
 */
package ru.telvolin.analytics.sdk.logger

internal object Tags {

    const val MTS_ANALYTICS = "MTS_ANALYTICS"
    const val LIFECYCLE = "LIFECYCLE"
    const val SESSION = "SESSION"
    const val TRACKER = "TRACKER"
    const val EVENTS_CACHE = "EVENTS_CACHE"
    const val EMITTER = "EMITTER"
    const val CONFIG = "CONFIG"
    const val FILES = "FILES"
    const val AUTO_DATA = "AUTO_DATA"
    const val PREFS = "PREFS"
    const val STARTUP = "STARTUP"
    const val NETWORK = "NETWORK"
    const val CRASHES = "CRASHES"
    const val LOCATION = "LOCATION"
    const val ERRORS_CACHE = "ERRORS_CACHE"

}
