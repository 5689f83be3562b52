/*
 * Carries one game's title, id, run count, links and optional posters.
 */
package ru.telvolin.mivivia.api.model

data class Game (
    val title: String,
    val game_id: Int,
    val count_runs: Int,
    val deeplink: String,
    val url_slug: String,
    val posters: Posters?
)
