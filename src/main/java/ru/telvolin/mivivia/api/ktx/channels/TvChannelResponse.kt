/*
 * One entry of the channel list that TvChannelService returns; Gson fills it, with posters nested
 * as ChannelPosters.
 */
package ru.telvolin.mivivia.api.ktx.channels

data class TvChannelResponse(
    val genreNames: List<String>,
    val title: String,
    val description: String,
    val ageRestriction: String,
    val created: String,
    val modified: String,
    val deeplink: String,
    val posters: ChannelPosters
)
