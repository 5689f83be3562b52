/*
 * Phone request body with agreement and subscribe flags next to the identifiers.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class PhoneSubmitRequest(
    val phone: String,
    val appId: String,
    val deviceId: String,
    val agreement: Boolean,
    val subscribe: Boolean,
)
