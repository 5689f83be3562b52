/*
 * Holds one content item as Gson decodes it from a KionService list endpoint; snake_case rating
 * fields match their JSON keys by name.
 */
package ru.telvolin.mivivia.api.ktx.kion

import ru.telvolin.mivivia.api.ktx.common.Posters

data class KionContentResponse(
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
