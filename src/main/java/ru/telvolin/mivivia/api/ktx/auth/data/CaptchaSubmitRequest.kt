/*
 * Request body for the captcha call, carrying the code plus device and app identifiers.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class CaptchaSubmitRequest(
    val code: String,
    val deviceId: String,
    val appId: String,
)
