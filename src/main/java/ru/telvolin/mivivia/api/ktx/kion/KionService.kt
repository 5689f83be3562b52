/*
 * Declares six GET endpoints that each return a JSON list of content items, split into movies or
 * serials and into ratings, originals or non-originals. The companion's invoke builds the Retrofit
 * implementation once, stores it in INSTANCE and returns that same object on every later
 * KionService() call.
 */
package ru.telvolin.mivivia.api.ktx.kion

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface KionService {
    @GET("movies_ratings.json")
    suspend fun getMoviesRatings(): List<KionContentResponse>

    @GET("movies_originals.json")
    suspend fun getMoviesOriginals(): List<KionContentResponse>

    @GET("movies_non_originals.json")
    suspend fun getMoviesNonOriginals(): List<KionContentResponse>

    @GET("serials_ratings.json")
    suspend fun getSerialsRatings(): List<KionContentResponse>

    @GET("serials_originals.json")
    suspend fun getSerialsOriginals(): List<KionContentResponse>

    @GET("serials_non_originals.json")
    suspend fun getSerialsNonOriginals(): List<KionContentResponse>

    companion object {
        private const val API_DEVICES = "http://api-devices.gamestream.example/"

        private var INSTANCE: KionService? = null

        operator fun invoke(): KionService {
            if (INSTANCE == null) {
                // BASIC level logs only request and response lines, not headers or bodies.
                val logger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

                val httpClientBuilder = OkHttpClient.Builder().apply {
                    addInterceptor(logger)
                    // Application interceptors run in the order added, so the logger sees each
                    // request before BackendOverride does.
                    addInterceptor(ru.telvolin.mivivia.api.BackendOverride)
                }

                val client = httpClientBuilder.build()

                // Endpoint paths such as movies_ratings.json resolve against API_DEVICES, and
                // Retrofit rejects a base URL without a trailing slash.
                INSTANCE = Retrofit.Builder()
                    .baseUrl(API_DEVICES)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(KionService::class.java)
            }

            return INSTANCE!!
        }
    }
}
