/*
 * Sends a stats map to the logging endpoint as a GET whose stats parameter holds the map's JSON,
 * UTF-8 encoded and then Base64 encoded. For example, {fps=60} becomes the text {"fps":60} before
 * encoding. No auth header is added, and the open Response is returned, so the caller must close
 * it.
 */
package ru.telvolin.mivivia.api

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response
import java.util.Base64

suspend fun MiviviaApi.logSessionStats(
    stats: Map<String, Any>,
    hash: String
): Response {
    val sstats = Gson().toJson(stats)
    val statsEncoded = Base64.getEncoder().encodeToString(sstats.toByteArray())

    val request = Request.Builder().url(
        "https://streaming.example/log/rds".toHttpUrl()
            .newBuilder().apply {
                addQueryParameter("event", "stream_stats")
                addQueryParameter("hash", hash)
                addQueryParameter("type", "mivivia_android")
                addQueryParameter("stats", statsEncoded)
            }.build()
    ).build()

    return client.newCall(request).execute()
}
