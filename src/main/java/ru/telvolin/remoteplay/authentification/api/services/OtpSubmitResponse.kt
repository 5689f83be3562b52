/*
 * Holds the one-time-code step reply; every field is nullable, so callers must check each.
 */
package ru.telvolin.remoteplay.authentification.api.services

data class OtpSubmitResponse(
    val success: Boolean?,
    val token: String?,
    val form: String?,
    val image: String?,
    val invalidCount: Int?
)
