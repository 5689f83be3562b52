/*
 * Creates an order by POSTing to the order-create endpoint with an empty body. Every input goes in
 * the query string, together with app, version and device details read from the Android context
 * and Build. Optional inputs are added only when set, so the server sees an absent parameter
 * rather than an empty value. The response is handled like the other order calls: a 401 clears the
 * stored token and throws UnauthorizedException, other failures throw ApiException, and a success
 * body becomes a CreateOrderResponse.
 */
package ru.telvolin.mivivia.api

import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.core.content.edit
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.internal.EMPTY_REQUEST
import okhttp3.RequestBody
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.model.CreateOrderResponse
import ru.telvolin.remoteplay.authentification.api.ApiException
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.api.addAuthHeader

suspend fun MiviviaApi.createOrder(
    cs: CoroutineScope, computerId: Int, tariffId: Int, isTv: Boolean, gamepadModel: String?,
    networkMonitor: String?, sberDeviceId: String?, isAuto: Boolean?, gameId: Int?, useOwnSteamAccount: Boolean?,
    isYandexTv : Boolean?, isVirtualGamepad: Boolean?
): CreateOrderResponse {
    val httpUrl = "https://cloudgaming.example/api/order/create/".toHttpUrl()
        .newBuilder().apply{
            setQueryParameter("computerId", computerId.toString())
            setQueryParameter("tariffId", tariffId.toString())
            setQueryParameter("app",
                "android:" + (context.packageName ?:"not-set"))
            setQueryParameter("version",
                context.packageManager.getPackageInfo(
                    context.packageName, 0).versionName ?: "Unknown")
            setQueryParameter("device_manufacturer", android.os.Build.MANUFACTURER)
            setQueryParameter("device_brand", android.os.Build.DEVICE)
            setQueryParameter("device_model", android.os.Build.MODEL)
            setQueryParameter("device_uid", Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
            )
            // Sent as 1 or 0 in every request, unlike the optional flags below.
            setQueryParameter("is_tv", if (isTv) "1" else "0")
            gamepadModel?.let({
                setQueryParameter("gamepadModel", it)
            })

            networkMonitor?.let({
                setQueryParameter("network", it)
            })

            sberDeviceId?.let({
                setQueryParameter("sber_device_id", it)
            })

            // Only true adds auto=1; false and null both leave the parameter out.
            if (isAuto == true) {
                setQueryParameter("auto", "1")
            }

            gameId?.let({
                setQueryParameter("gameId", gameId.toString())
            })

            // Unlike isAuto, false is sent as steamacc=0; only null leaves the parameter out.
            useOwnSteamAccount?.let({
                setQueryParameter("steamacc", if (it) "1" else "0")
            })

            if (isYandexTv == true) {
                setQueryParameter("is_yandex_tv", "1")
            }

            // The gamepad type is sent only for TV orders. For example, isTv=true with
            // isVirtualGamepad=false gives gamepad_type=physical, while isTv=false leaves it out
            // whatever the gamepad flag is.
            if (isTv && isVirtualGamepad != null) {
                setQueryParameter("gamepad_type", if (isVirtualGamepad) "virtual" else "physical")
            }

        }.build()


    // All data travels in the URL, so the POST body is the empty request.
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
            // Cancellation is checked after the body is read, so a cancelled caller gets
            // CancellationException instead of a parsed order.
            cs.ensureActive()

            Gson().fromJson(payload, CreateOrderResponse::class.java)
        }

    }
}
