/*
 * Ends a session identified by its hash through an authenticated POST with an empty body and
 * returns the parsed MiviviaSessionFinishResult. HTTP failures take the same path as in the other
 * order calls. A 2xx reply can still carry an error, so the body is first parsed as a JSON object
 * and checked for an error field before anything else happens.
 */
package ru.telvolin.mivivia.api

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.internal.EMPTY_REQUEST
import okhttp3.RequestBody
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.remoteplay.authentification.api.ApiException
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.api.addAuthHeader

suspend fun MiviviaApi.finishSession(cs: CoroutineScope, hash: String) : MiviviaSessionFinishResult {
    val httpUrl = "https://cloudgaming.example/api/order/finish-session/".toHttpUrl()
        .newBuilder().apply{
            setQueryParameter("hash", hash)
        }.build()

    val request = Request.Builder()
        .url(httpUrl)
        .post(EMPTY_REQUEST)
        .addHeader("Accept", "application/json")
        .addAuthHeader(context)
        .build()

    client.newCall(request).execute().use {
        if (it.code == 401) {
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

        if (!it.isSuccessful) throw ApiException()

        return it.body!!.use {

            val payload = it.string()

            // asJsonObject throws if the payload is valid JSON but not an object, so a top-level
            // array or string fails here.
            val jPayload = JsonParser.parseString(payload).asJsonObject
            if (jPayload.has("error")) {
                throw ApiException(jPayload.get("error").asString)
            }

            // Both caches are cleared only after the server reported no error, and before the
            // cancellation check, so they are dropped even if the caller is then cancelled.
            MiviviaApi.sessionsCache.invalidateAll()
            MiviviaApi.ordersHistoryCache.invalidateAll()

            cs.ensureActive()
            Gson().fromJson(payload, MiviviaSessionFinishResult::class.java)
        }
    }
}
