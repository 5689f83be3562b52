/*
 * Reply holder whose four fields are all nullable, so callers must null-check each one.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class PhoneSubmitResponse(
    val form: String?,
    val invalidCount: Int?,
    val phone: List<String>?,
    val image: String?
)
