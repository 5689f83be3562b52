/*
 * Captcha reply; every field is nullable, and Gson leaves absent JSON keys null.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class CaptchaSubmitResponse(
    val form: String?,
    val code: List<String>?,
    val image: String?,
)
