/*
 * Holds three nullable values: a Form, a list of code strings and an image string.
 */
package ru.telvolin.mivivia.auth.models

data class CaptchaSubmitModel(
    val form: Form?,
    val code: List<String>?,
    val image: String?
)
