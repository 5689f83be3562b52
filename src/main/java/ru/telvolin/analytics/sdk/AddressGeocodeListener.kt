/*
 * Turns the Geocoder callback into a coroutine result. The waiting continuation gets the first
 * address's locality and country code, or null on error.
 */
package ru.telvolin.analytics.sdk

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Возвращает в ожидающую корутину город и код страны первого найденного адреса
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class AddressGeocodeListener(
    val continuation: CancellableContinuation<Address2?>,
    private val locationProvider: AddressGeocoder
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        val address =
            addresses.firstOrNull()
        // An empty list or missing fields give empty strings, so null means only an error.
        val location = Address2(
            city = address?.locality ?: "",
            country = address?.countryCode ?: ""
        )
        continuation.resume(location)
    }

    override fun onError(errorMessage: String?) {
        continuation.resume(null)
    }
}
