/*
 * Builds one Retrofit client for a channel endpoint and caches it. The first call to
 * TvChannelService() creates the OkHttp client and the Retrofit implementation, and later calls
 * return that same instance. Each request passes through basic logging, then BackendOverride, and
 * Gson turns the JSON body into TvChannelResponse objects.
 */
package ru.telvolin.mivivia.api.ktx.channels

import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level as LogLevel
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import okhttp3.OkHttpClient
import ru.telvolin.mivivia.api.BackendOverride

interface TvChannelService {

    companion object {
        private const val API_DEVICES = "http://api-devices.example/"

        private var instance: TvChannelService? = null

        operator fun invoke(): TvChannelService {
            if (instance == null) {
                val loggingInterceptor =
                    HttpLoggingInterceptor().apply {
                        level = LogLevel.BASIC
                    }
                val okHttpClient =
                    OkHttpClient.Builder().apply {
                        addInterceptor(loggingInterceptor)
                        // Interceptors run in the order they are added, so the logger sees each
                        // request before BackendOverride handles it.
                        addInterceptor(BackendOverride)
                    }.build()

                instance =
                    Retrofit.Builder()
                        .baseUrl(API_DEVICES)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(TvChannelService::class.java)

            }
            return instance!!
        }

    }

    /**
     * The relative path resolves against API_DEVICES, and this suspend call must be made from a
     * coroutine.
     */
    @GET("channels_free.json")
    suspend fun getChannelsFree() : List<TvChannelResponse>


}
