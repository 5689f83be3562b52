/*
 * Immutable data holder for a captcha code plus clientUuid and sessionUuid strings.
 */
package ru.telvolin.remoteplay.authentification.api

data class CaptchaSubmitRequest(
    val captchaCode: String,
    val clientUuid: String,
    val sessionUuid: String,
)
