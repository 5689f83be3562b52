/*
 * Turns a location's latitude and longitude into an Address2 holding a city and a country code by
 * using Android's Geocoder. A missing latitude or longitude returns null at once. When
 * libConfig.isAndroid13Plus holds, the call suspends until the listener that holds the
 * continuation answers. Otherwise the blocking Geocoder call runs and the result is built here.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.telvolin.analytics.sdk.logger.Logger

internal class AddressGeocoder(
    private val context: Context,
    private val libConfig: AppSettings
): EventProcessor {

    @SuppressLint("NewApi")
    override suspend fun process(location: LocationWrapper): Address2? {
        if (location.latitude == null || location.longitude == null) {
            Logger.d("LOCATION", "Can't geocode")
            return null
        }
        return if (libConfig.isAndroid13Plus) {
            suspendCancellableCoroutine { continuation ->
                try {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    // Up to three results are requested, and the listener is given both the
                    // continuation and this processor.
                    geocoder.getFromLocation(location.latitude, location.longitude, 3, AddressGeocodeListener(continuation, this))
                } catch (e: Exception) {
                    Logger.d("LOCATION", "Can't geocode")
                    continuation.resume(null)
                }
            }
        } else {
            // A null result list or an empty one gives an Address2 with empty city and country,
            // while a thrown exception becomes null through runCatching; only the first of up to
            // three addresses is read.
            val r = runCatching {
                @Suppress("Deprecation")
                Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 3)?.let { address ->
                    val newAddress = address.firstOrNull()
                    Address2(
                        city = newAddress?.locality ?: "",
                        country = newAddress?.countryCode ?: "",
                    )
                } ?: Address2(
                    city = "",
                    country = ""
                )
            }
            if (r.isFailure) Logger.d("LOCATION", "Can't geocode")
            r.getOrNull()
        }
    }
}
