/*
 * Holds four nullable values: a Form, invalidCount, a list of phone strings and an image string.
 */
package ru.telvolin.mivivia.auth.models

data class PhoneSubmitModel(
    val form: Form?,
    val invalidCount: Int?,
    val phone: List<String>?,
    val image: String?
)
