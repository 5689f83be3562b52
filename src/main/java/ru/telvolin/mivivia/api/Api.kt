/*
 * Builds one OkHttp client per Api instance, with basic logging and the BackendOverride
 * interceptor on every call.
 */
package ru.telvolin.mivivia.api

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient as HttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level as LogLevel3

open class Api {

    val client: HttpClient

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only request and response lines, not headers or bodies.
        httpLoggingInterceptor.level = LogLevel3.BASIC
        val clientBuilder = HttpClient.Builder()
        clientBuilder.apply {
            // 20-second timeouts
            connectTimeout(20L, TimeUnit.SECONDS)
            readTimeout(20L, TimeUnit.SECONDS)
            writeTimeout(20L, TimeUnit.SECONDS)
            addInterceptor(httpLoggingInterceptor)
            // Interceptors run in the order added, so the logger sees each request before
            // BackendOverride.
            addInterceptor(BackendOverride)
        }
        client = clientBuilder.build()
    }
}
