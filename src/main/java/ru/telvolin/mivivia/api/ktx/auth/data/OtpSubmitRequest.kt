/*
 * One-time code request body, which also sends a device name with the identifiers.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class OtpSubmitRequest(
    val code: String,
    val deviceId: String,
    val deviceName: String,
    val appId: String,
)
