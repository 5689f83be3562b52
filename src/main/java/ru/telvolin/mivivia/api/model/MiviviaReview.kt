/*
 * Mutable review record where only score is required; fps defaults to -1, the other numbers to 0.
 */
package ru.telvolin.mivivia.api.model

/**
 * The default answers list is built anew per instance, so reviews never share it.
 */
data class MiviviaReview(var score: Int, val answers: MutableList<Int> = mutableListOf(), var message: String? = null,
    var gameRating: Int = 0, var launchTime: Int = 0, var fps: Int = -1, var delay: Int = 0, var serviceRecommendation: Int = 0)
