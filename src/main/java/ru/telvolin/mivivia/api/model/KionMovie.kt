/*
 * Describes a movie with its text, age limit, string timestamps, posters and three float ratings.
 */
package ru.telvolin.mivivia.api.model

data class KionMovie(
    val title: String,
    val description: String,
    val ageRestriction: Int,
    val created: String,
    val modified: String,
    val deeplink: String,
    val productionYear: Int,
    val posters: Posters,
    val rating_imdb: Float,
    val rating_kinopoisk: Float,
    val rating_mts: Float,
)
