/*
 * One-time code reply; all fields are nullable, so any missing JSON key reads as null.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class OtpSubmitResponse(
    val success: Boolean?,
    val token: String?,
    val form: String?,
    val image: String?,
    val invalidCount: Int?,
)
