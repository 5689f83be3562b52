/*
 * Immutable holder for one series: text fields, an age limit, timestamps kept as strings, a
 * deeplink, year, posters and three float ratings.
 */
package ru.telvolin.mivivia.api.model

data class KionSeries(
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
    val rating_mts: Float
)
