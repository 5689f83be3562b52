/*
 * Declares a Retrofit API for a popular-games list and lazily builds one shared client for it.
 * GamesService() caches the first instance it creates. Its OkHttp client logs full bodies, then
 * adds BackendOverride, and Gson maps the JSON replies to models.
 */
package ru.telvolin.mivivia.api.ktx.games

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import ru.telvolin.mivivia.api.ktx.games.modles.GameResponse

interface GamesService {

    companion object {

        private const val API_DEVICES = "http://api-devices.example/"

        operator fun invoke(): GamesService {
            return instance ?: createGamesService(API_DEVICES).also { instance = it }
        }

        private fun createGamesService(baseUrl: String): GamesService {
            val okHttpClient =
                HttpLoggingInterceptor().run {
                    level = HttpLoggingInterceptor.Level.BODY
                    // Interceptors run in the order they are added, so logging records the request
                    // before BackendOverride handles it.
                    OkHttpClient.Builder().addInterceptor(this).addInterceptor(ru.telvolin.mivivia.api.BackendOverride)
                }.build()

            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(GamesService::class.java)
        }

        private var instance: GamesService? = null
    }

    /**
     * Resolved against the base URL; the reply must be a JSON array.
     */
    @GET("games_popular.json")
    suspend fun getGamesPopular(): List<GameResponse>
}
