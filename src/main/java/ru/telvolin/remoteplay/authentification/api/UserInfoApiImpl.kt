/*
 * Fetches the user's device list and profile from a login backend over HTTP and decodes the JSON
 * replies with Gson. Both calls run blocking OkHttp requests on the IO dispatcher through one
 * shared client. Exceptions thrown inside them, including those for non-success status codes, are
 * returned as a failed Result instead of being thrown.
 */
package ru.telvolin.remoteplay.authentification.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import ru.telvolin.remoteplay.authentification.api.services.UserDevice
import ru.telvolin.remoteplay.authentification.api.services.UserInfo
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

class UserInfoApiImpl(private val context: Context) : UserInfoApi {
    
    /**
     * Interceptors run in the order they are added, so logging sees the request before
     * BackendOverride does; connect, read and write each have their own 15-second limit.
     */
    private val client: OkHttpClient = run {
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        val builder = OkHttpClient.Builder().apply {
            addInterceptor(logging)
            addInterceptor(ru.telvolin.mivivia.api.BackendOverride)
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
        }
        builder.build()
    }

    override suspend fun getDeviceList(): Result<List<UserDevice>> = withContext(Dispatchers.IO) {
        runCatching {
            val builder =
                Request.Builder().url("${baseUrl}device-list/").addHeader("Accept", "application/json")
                    .addAuthHeader(context.applicationContext)
            val request = builder.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw ApiException()
                // If there is no body, this throws, and runCatching turns that into a failed
                // Result.
                val bodyString = response.body!!.string()
                // The TypeToken keeps the generic element type, so Gson builds UserDevice objects
                // instead of generic maps.
                val type: Type =
                    object : TypeToken<ArrayList<UserDevice>>() {}.type
                Gson().fromJson<List<UserDevice>>(bodyString, type)
            }
        }
    }

    override suspend fun getUserInfo(): Result<UserInfo> = withContext(Dispatchers.IO) {
        runCatching {
            val builder =
                Request.Builder().url("${baseUrl}user-info/").addHeader("Accept", "application/json")
                    .addAuthHeader(context.applicationContext)
            val request = builder.build()
            val response = client.newCall(request).execute()
            response.use { r ->
                if (!r.isSuccessful) throw ApiException()
                r.body!!.use { body ->
                    val bodyString = body.string()
                    val userInfo = Gson().fromJson(bodyString, UserInfo::class.java)
                    // A successful HTTP reply can still report an unauthorized user, and that case
                    // becomes a failure here.
                    if (!userInfo.authorized) throw UnauthorizedException()
                    userInfo
                }
            }
        }
    }
    
    // Repeats the request on socket timeouts, giving up after maxRetry attempts in total.
    class RetryInterceptor(private val maxRetry: Int) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // With maxRetry 3, timeouts on the first two attempts loop again, and the third is
            // rethrown; with 0 or 1, the first timeout is rethrown, and other exceptions are never
            // retried.
            var attempt = 0
            while (true) {
                try {
                    return chain.proceed(chain.request())
                } catch (e: SocketTimeoutException) {
                    attempt++
                    if (attempt >= maxRetry) throw e
                }
            }
        }
    }
    
    companion object {
        /**
         * The trailing slash lets endpoint paths be appended directly.
         */
        private const val baseUrl = "https://login-service.example/api/login/"
    }
}
