package ru.telvolin.mivivia.api

import ob.HttpLoggingInterceptor
import ob.LogLevel3
import xa.HttpClient
import xa.HttpClientBuilder

import ya.DurationUtil

/**
 * Each instance builds its own client once in init; subclasses share it through the public client
 * property.
 */
open class Api {

    val client: HttpClient

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = LogLevel3.BODY
        val clientBuilder = HttpClientBuilder()
        clientBuilder.apply {
            // 20-second timeouts
            connectTimeout = DurationUtil.checkDuration(20L)
            readTimeout = DurationUtil.checkDuration(20L)
            writeTimeout = DurationUtil.checkDuration(20L)
            addInterceptor(httpLoggingInterceptor)
        }
        // The client is built only after the builder is configured, so the timeouts and
        // interceptor apply to every request.
        client = HttpClient(clientBuilder)
    }
}
