/*
 * Fetches the app's remote configuration and caches it. The first successful call parses the API's
 * JSON into Urls and keeps the result, and later calls return it without going to the network.
 */
package ru.telvolin.mivivia_tv.common.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi

object AppConfig {

    private var URLS: Result<Urls>? = null

    /**
     * Runs on the IO dispatcher. A failure is returned but not cached, so the next call tries the
     * request again.
     */
    suspend operator fun invoke(context: Context): Result<Urls> = withContext(Dispatchers.IO) {
        URLS?.let { return@withContext it }

        try {
            val api = MiviviaApi(context)
            val urls = Gson().fromJson(api.getAppConfig(), Urls::class.java).also {
                URLS = Result.success(it)
            }

            Result.success(urls)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    data class Urls(
        @SerializedName("chat_bot")
        val chatBot: String,
    )

}
