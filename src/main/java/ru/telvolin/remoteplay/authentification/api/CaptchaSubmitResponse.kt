/*
 * Holds a captcha submission result; every field may be null.
 */
package ru.telvolin.remoteplay.authentification.api

data class CaptchaSubmitResponse(
    val form: String?,
    val code: List<String>?,
    val image: String?
)
