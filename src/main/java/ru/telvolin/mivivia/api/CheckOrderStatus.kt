/*
 * Fetches the status of one order with an authenticated GET and decodes the JSON reply into an
 * OrderStatusResponse. The execute call blocks the calling thread. The HTTP result is then mapped:
 * a 401 clears the stored access token and throws UnauthorizedException, any other non-2xx code
 * throws ApiException, and a 2xx body is read in full and parsed.
 */
package ru.telvolin.mivivia.api

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.model.OrderStatusResponse
import ru.telvolin.remoteplay.authentification.api.ApiException
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.api.addAuthHeader

suspend fun MiviviaApi.checkOrderStatus(cs: CoroutineScope, orderId: Long) : OrderStatusResponse {
    val httpUrl = "https://cloudgaming.example/api/order/status/".toHttpUrl()
        .newBuilder().apply{
            setQueryParameter("id", orderId.toString())

        }.build()
    val request = Request.Builder()
        .url(httpUrl)
        .addHeader("Accept", "application/json")
        .addAuthHeader(context)
        .build()

    val response = client.newCall(request).execute()

    // Closing the response here also covers the early throws below.
    response.use {
        if (response.code == 401) {
            // Unauthorized: drop the stored access token
            context.getSharedPreferences(
                context.getString(R.string.pref_file_name),
                Context.MODE_PRIVATE
            ).edit {
                remove("ru.telvolin.remoteplay.accessToken")
            }
            Log.i("Token", "Invalidate token")
            throw UnauthorizedException()
        }

        if (!response.isSuccessful) throw ApiException()

        return response.body!!.use {
            val payload = it.string()
            // If the scope was cancelled while the body was read, this throws
            // CancellationException and the parse is skipped.
            cs.ensureActive()
            Gson().fromJson(payload, OrderStatusResponse::class.java)
        }

    }
}
