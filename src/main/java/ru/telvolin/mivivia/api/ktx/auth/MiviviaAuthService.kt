/*
 * Declares a Retrofit interface for login calls that submit a phone number, a captcha code and a
 * one-time code, plus a logout call. Each is a suspend POST that sends a JSON body and parses the
 * reply into a response class with Gson. The companion's invoke builds a single client on first
 * use and caches it, so every caller shares one Retrofit service. That client has basic request
 * logging and the BackendOverride interceptor.
 */
package ru.telvolin.mivivia.api.ktx.auth

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.telvolin.mivivia.api.ktx.auth.data.CaptchaSubmitRequest
import ru.telvolin.mivivia.api.ktx.auth.data.CaptchaSubmitResponse
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutRequest
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutResponse
import ru.telvolin.mivivia.api.ktx.auth.data.OtpSubmitRequest
import ru.telvolin.mivivia.api.ktx.auth.data.OtpSubmitResponse
import ru.telvolin.mivivia.api.ktx.auth.data.PhoneSubmitRequest
import ru.telvolin.mivivia.api.ktx.auth.data.PhoneSubmitResponse

interface MiviviaAuthService {

    @Headers("Accept: application/json")
    @POST("mts-phone/")
    suspend fun submitPhone(
        @Body body: PhoneSubmitRequest,
    ): PhoneSubmitResponse

    /**
     * Of all the calls, only the captcha request also carries a "No-Authentication: true" header.
     */
    @Headers(
        "Accept: application/json",
        "No-Authentication: true"
    )
    @POST("mts-captcha/")
    suspend fun submitCaptchaCode(
        @Body body: CaptchaSubmitRequest,
    ): CaptchaSubmitResponse

    @Headers("Accept: application/json")
    @POST("mts-otp/")
    suspend fun submitOtpCode(
        @Body body: OtpSubmitRequest,
    ): OtpSubmitResponse

    /**
     * The caller passes the whole Authorization value on each logout call; no other call here
     * takes it.
     */
    @Headers("Accept: application/json")
    @POST("logout/")
    suspend fun logout(
        @Header("Authorization") authHeader: String,
        @Body body: LogoutRequest
    ): LogoutResponse

    companion object {
        /**
         * Retrofit needs a base URL ending in "/", and relative paths such as "mts-otp/" resolve
         * beneath it.
         */
        private const val BASE_URL = "https://gaming-platform.example/api/login/"

        /**
         * Lets callers write MiviviaAuthService(); the first call builds and stores the service,
         * and later calls return that same instance.
         */
        operator fun invoke(): MiviviaAuthService {
            if (INSTANCE == null) {
                val openLoggingInterceptor = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                }
                // OkHttp runs application interceptors in the order they are added, so the logger
                // handles each request before BackendOverride does.
                val openHttpClient = OkHttpClient.Builder()
                    .addInterceptor(openLoggingInterceptor)
                    .addInterceptor(ru.telvolin.mivivia.api.BackendOverride)
                    .build()
                INSTANCE = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(openHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MiviviaAuthService::class.java)
            }
            // INSTANCE cannot be null here, because the branch above assigns it whenever it was
            // null.
            return INSTANCE!!
        }

        private var INSTANCE: MiviviaAuthService? = null
    }
}
