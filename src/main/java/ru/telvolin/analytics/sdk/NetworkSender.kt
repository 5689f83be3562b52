/*
 * Sends two kinds of POST request to endpoints from the config provider, each with a flowId query
 * parameter, and reduces each reply to a SessionState. findSession posts the request bytes as
 * protobuf, and findSessionByKey posts an empty body. Both build a fresh client, run the call
 * through executeRequest, which turns a thrown error into null, and close the response after
 * reading it.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.TrafficStats
import android.net.Uri
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request as HttpRequest
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Отпработчик сетевых заросов
 */
internal class NetworkSender(
    private val context: Context,
    private val libBuildConfig: AppSettings,
    private val certManager: ConfigMarker,
    private val configRepository: ConfigProvider,
) :
    WebSessionResolver {

    /**
     * The TLS context and TrustInterceptor share one CombinedTrustManager instance, rebuilt on
     * every call.
     */
    private fun createHttpClient(): OkHttpClient {
        val trustManager: CombinedTrustManager = CombinedTrustManager(context)
        return with(OkHttpClient.Builder()) {
            val socketFactory = SSLContext.getInstance("TLS").apply {
                init(null, arrayOf<X509TrustManager>(trustManager), null)
            }.socketFactory
            // Sets the socket factory, the trust manager and the certificate chain cleaner built
            // from it (and drops the state that depended on the old ones).
            sslSocketFactory(socketFactory, trustManager)

            // A server slower than 20 seconds ends in a thrown error, which executeRequest turns
            // into a null response.
            connectTimeout(20L, TimeUnit.SECONDS)
            readTimeout(20L, TimeUnit.SECONDS)

            // The debug flag is read but does not change the client
            libBuildConfig.isDebug
            addInterceptor(TrustInterceptor(trustManager))
            // The app's backend setting (mivivia.backend) reaches the collector hosts too.
            addInterceptor(BackendOverride)
            build()
        }
    }

    /**
     * A null userAgent sends an empty User-Agent. A 200 reply with a body gives SessionState(200,
     * true), and a failed call gives SessionState(-1, false).
     */
    override fun findSession(termHashedSelectorData: Request, userAgent: String?): SessionState? {
        // The flowId is URL-encoded and added to any query the endpoint already has.
        val sfUrl =
            Uri.parse(configRepository.query.endPoint).buildUpon().appendQueryParameter("flowId", configRepository.query.flowId).build().toString()

        val requestBody = termHashedSelectorData.bytes.toRequestBody()

        val requestBuilder = HttpRequest.Builder()
        requestBuilder.url(sfUrl)
        requestBuilder.header("User-Agent", userAgent.orEmpty())
        requestBuilder.addHeader("Content-Type", "application/x-protobuf")
        requestBuilder.post(requestBody)
        val request = requestBuilder.build()

        // Tags this thread's socket traffic with 1 for Android network statistics, and the tag
        // stays set after return.
        TrafficStats.setThreadStatsTag(1)

        var response = executeRequest(createHttpClient(), request, SendErrorLogger)

        Logger.v("NETWORK", "Status send data:${response?.code}")
        val result = SessionState(response?.code ?: -1, response?.isSuccessful == true && response.body != null)
        // Closing releases the connection, and only the code and success flag are kept.
        response?.close()
        return result
    }

    private fun executeRequest(
        client: OkHttpClient,
        request: HttpRequest,
        onError: (Throwable) -> Unit,
    ): Response? {

        // runCatching catches any Throwable, including timeouts and TLS errors, and onError sees
        // it before null is returned.
        return runCatching {
            Logger.d("NETWORK", "Send data for flowId:${configRepository.query.flowId.maskAllButTail()}")
            client.newCall(request).execute()
        }.onFailure {
            onError(it)
        }.getOrNull()
    }

    override fun findSessionByKey(sfUser: String?): SessionState? {
        val cmUrl = Uri.parse(configRepository.query.cookieMatchingEndPoint)
            .buildUpon()
            .appendQueryParameter("flowId", configRepository.query.flowId)
            .build()
            .toString()

        val requestBuilder = HttpRequest.Builder()
        requestBuilder.url(cmUrl)
        requestBuilder.header("User-Agent", sfUser.orEmpty())
        requestBuilder.addHeader("Content-Length", "0")
        requestBuilder.post(EMPTY_REQUEST)
        val request = requestBuilder.build()
        TrafficStats.setThreadStatsTag(1)
        // Unlike findSession, this call drops errors without logging them.
        val response = executeRequest(createHttpClient(), request) {}

        Logger.v("NETWORK", "Status cookie matching:${response?.code}")
        val result = SessionState(response?.code ?: -1, response?.isSuccessful == true && response.body != null)
        response?.close()
        return result
    }
}
