/*
 * Pairs a locality with a country code; both default to empty strings.
 */
package ru.telvolin.analytics.sdk

internal data class AddressWrapper(
    val locality: String = "",
    val countryCode: String = ""
)
