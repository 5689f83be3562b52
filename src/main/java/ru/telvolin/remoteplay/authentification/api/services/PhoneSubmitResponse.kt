/*
 * Holds the phone-step reply; every field is nullable and may be missing.
 */
package ru.telvolin.remoteplay.authentification.api.services

data class PhoneSubmitResponse(
    val form: String?,
    val invalidCount: Int?,
    val phone: List<String>?,
    val image: String?
)
