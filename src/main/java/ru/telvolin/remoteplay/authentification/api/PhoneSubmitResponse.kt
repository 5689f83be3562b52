/*
 * Holds a phone submission result; all four fields may be null.
 */
package ru.telvolin.remoteplay.authentification.api

data class PhoneSubmitResponse(
    val form: String?,
    val invalidCount: Int?,
    val phone: List<String>?,
    val image: String?
)
