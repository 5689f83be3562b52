/*
 * One suspending conversion; callers must handle a null result as no address.
 */
package ru.telvolin.analytics.sdk

/**
 * Geocodes a location into an address (AddressGeocoder), written as a Kotlin suspend fun so that
 * the Kotlin implementer and its caller agree on it.
 */
internal interface EventProcessor {
    suspend fun process(location: LocationWrapper): Address2?
}
