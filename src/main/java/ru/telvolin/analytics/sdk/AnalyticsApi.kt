/*
 * Declares the analytics data calls: one plain getter and suspending calls that update the
 * position, assemble event data and send events.
 */
package ru.telvolin.analytics.sdk

import android.location.Location

/**
 * Suspending entry points of the auto-data source, written as Kotlin suspend funs so that the
 * Kotlin implementer (AutoDataRepositoryImpl) and its callers agree on them.
 */
interface AnalyticsApi {
    fun getSessionId(): String?

    suspend fun updateCoordinates(lat: Double?, lon: Double?)

    suspend fun updateLocation(location: Location?)

    suspend fun getAllData(foreground: Boolean): InternalEvent

    suspend fun sendSessionEvent(): Boolean

    /**
     * Unlike sendTrackerEvent, the result is nullable, so callers must handle a missing
     * Installation.
     */
    suspend fun sendEventBatch(): Installation?

    suspend fun sendTrackerEvent(): Fingerprint
}
