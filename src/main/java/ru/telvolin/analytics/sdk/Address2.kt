package ru.telvolin.analytics.sdk

/**
 * City and country code of a geocoded location (written from its callers: AddressGeocoder,
 * AddressGeocodeListener, AutoDataRepositoryImpl); empty strings where the geocoder gave none.
 */
internal data class Address2(val city: String, val country: String)
