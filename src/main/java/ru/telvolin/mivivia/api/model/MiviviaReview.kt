package ru.telvolin.mivivia.api.model

/**
 * Score and message are mutable, and answers defaults to a fresh empty list per instance.
 */
data class MiviviaReview(var score: Int, val answers: MutableList<Int> = mutableListOf(), var message: String? = null)
