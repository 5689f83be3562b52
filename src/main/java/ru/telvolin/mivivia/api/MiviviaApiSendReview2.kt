/*
 * Sends a review for a session as a form POST and turns the reply into a ReviewResponse. The
 * session id goes in the query string, while score, answers and the optional message go in the
 * body. A 401 clears the stored access token and throws UnauthorizedException, and any other
 * failure throws ApiException. A successful body is read as JSON: an empty body gives an all-null
 * response, an error field throws with its text, and anything else is mapped by Gson.
 */
package ru.telvolin.mivivia.api

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import network.executeRequest
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.model.MiviviaReview
import ru.telvolin.mivivia.api.model.ReviewResponse
import ru.telvolin.remoteplay.authentification.api.ApiException
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.api.addAuthHeader
import java.net.HttpURLConnection

suspend fun MiviviaApi.sendReviewRequest(scope: CoroutineScope, sessionId: String, review: MiviviaReview): ReviewResponse {
    val urlBuilder = "https://games.example/api/order/review/".toHttpUrl().newBuilder()

    urlBuilder.addQueryParameter("sessionId", sessionId)

    val bodyBuilder: FormBody.Builder = FormBody.Builder()
    bodyBuilder.add("score", review.score.toString())
    if (review.answers.isNotEmpty()) {
        review.answers.forEach {
            // Repeating the same key sends each answer as its own field, so answers 3 and 5 become
            // answers[]=3&answers[]=5.
            bodyBuilder.add("answers[]", it.toString())
        }
    }
    if (review.message != null) {
        bodyBuilder.add("message", review.message.toString())
    }

    val httpRequest = Request.Builder()
        .url(urlBuilder.build())
        .method("POST", bodyBuilder.build())
        .header("Accept", "application/json")
        .addAuthHeader(context)
        .build()

    val response = executeRequest(httpRequest)
    return response.use {
        // Checked first because a 401 is not successful and would otherwise fall through to the
        // generic ApiException without clearing the token.
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val sharedPref = context.getSharedPreferences(
                context.getString(R.string.pref_file_name), Context.MODE_PRIVATE
            )
            sharedPref.edit {
                remove("ru.telvolin.remoteplay.accessToken")
            }
            Log.i("Token", "Invalidate token")
            throw UnauthorizedException()
        }

        if (response.isSuccessful) {
            response.body!!.use { body ->
                val string = body.string()
                val parser = JsonParser()
                val jsonElement: JsonElement = parser.parse(string)
                // Gson parses an empty body to JsonNull, while an array or primitive body makes
                // asJsonObject throw.
                if (jsonElement is JsonNull) {
                    // response body is empty
                    with(scope) {
                        // Throws if the scope was cancelled during the request, so a cancelled
                        // caller gets no result.
                        ensureActive()
                    }
                    ReviewResponse(null, null, null)
                } else {
                    val jsonObj = jsonElement.asJsonObject
                    if (jsonObj.has("error")) {
                        throw ApiException(jsonObj["error"].asString)
                    } else {
                        val g = Gson()
                        val reviewResponse = g.fromJson(string, ReviewResponse::class.java)
                        with(scope) {
                            ensureActive()
                        }
                        reviewResponse
                    }
                }
            }
        } else {
            throw ApiException()
        }
    }
}
