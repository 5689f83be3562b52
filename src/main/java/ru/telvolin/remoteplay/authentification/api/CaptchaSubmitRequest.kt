package ru.telvolin.remoteplay.authentification.api

/**
 * Carries the captcha code together with the device and app identifiers in one payload.
 */
data class CaptchaSubmitRequest(
    val code: String,
    val deviceId: String,
    val appId: String,
)
