package ru.telvolin.remoteplay.authentification.api

/**
 * Unlike the captcha request, this one also sends a device name.
 */
data class OtpSubmitRequest(
    val code: String,
    val deviceId: String,
    val deviceName: String,
    val appId: String
)
