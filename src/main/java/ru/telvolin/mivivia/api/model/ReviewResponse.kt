/*
 * Carries the fields of a review reply, each an optional list of strings.
 */
package ru.telvolin.mivivia.api.model

data class ReviewResponse(
    val score: List<String>?,
    val answers: List<String>?,
    val message: List<String>?
)
