/*
 * Timestamped location with an optional source Location and nullable coordinates, and toString
 * prints all four fields.
 */
package ru.telvolin.analytics.sdk

import android.location.Location

internal data class LocationWrapper(val timestamp: Long, val origin: Location?, val latitude: Double?, val longitude: Double?) {
    override fun toString(): String {
        return "LocationWrapper(timestamp=$timestamp, origin=$origin, latitude=$latitude, longitude=$longitude)"
    }
}
