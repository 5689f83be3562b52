/*
 * Immutable holder for an mtsOtp code, deviceName, clientUuid and sessionUuid, all non-null
 * strings.
 */
package ru.telvolin.remoteplay.authentification.api

data class OtpSubmitRequest(
    val mtsOtp: String,
    val clientUuid: String,
    val deviceName: String,
    val sessionUuid: String
)
