/*
 * Holds five nullable values: a success flag, a token, a Form, an image string and invalidCount.
 */
package ru.telvolin.mivivia.auth.models

data class OtpSubmitModel(
    val success: Boolean?,
    val token: String?,
    val form: Form?,
    val image: String?,
    val invalidCount: Int?
)
