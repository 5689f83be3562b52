/*
 * Models one popular game; Gson fills each field from the JSON key with the same name, such as
 * game_id.
 */
package ru.telvolin.mivivia.api.ktx.games.modles

import ru.telvolin.mivivia.api.ktx.common.Posters

data class GameResponse(
    val title: String,
    val game_id: Int,
    val count_runs: Int,
    val deeplink: String,
    val url_slug: String?,
    val posters: Posters?
)
