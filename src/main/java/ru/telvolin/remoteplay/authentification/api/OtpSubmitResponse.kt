/*
 * Carries the result of submitting a one-time code; every field is nullable.
 */
package ru.telvolin.remoteplay.authentification.api

data class OtpSubmitResponse(
    val success: Boolean?,
    val token: String?,
    val form: String?,
    val image: String?,
    val invalidCount: Int?
)
