/*
 * Runs one blocking GET on the IO dispatcher through the API object's client and returns the
 * response body as bytes.
 */
package ru.telvolin.mivivia_tv.common.utils.tools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import ru.telvolin.mivivia.api.MiviviaApi

/**
 * The online probe InternetConnectionHelper.isOnline calls: asks the service's host for its
 * favicon. Any HTTP answer means the server is reachable; a network failure throws.
 */
suspend fun MiviviaApi.getFavIcon(): ByteArray = withContext(Dispatchers.IO) {
    val request = Request.Builder().url("https://cloud-gaming.example/favicon.ico").build()
    // use closes the response after reading; a response without a body gives an empty array, and
    // an HTTP error status still returns normally.
    client.newCall(request).execute().use { it.body?.bytes() ?: ByteArray(0) }
}
