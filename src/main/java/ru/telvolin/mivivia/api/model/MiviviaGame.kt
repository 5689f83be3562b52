/*
 * Immutable game record in which only metacritic_score may be null.
 */
package ru.telvolin.mivivia.api.model

data class MiviviaGame(
        val id: Int,
        val min_price: Float,
        val saves_online: String,
        val name: String,
        val images: List<String>,
        val metacritic_score: Int?,
        val gamepad: String
)
