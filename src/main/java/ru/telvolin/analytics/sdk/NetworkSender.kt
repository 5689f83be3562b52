package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.TrafficStats
import android.net.Uri
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import app.context.e_2
import okhttp3.internal.Util
import ru.telvolin.analytics.sdk.logger.Logger
import xa.a0_2
import xa.c0_2
import xa.d0_2
import xa.j0_2
import xa.k0
import xa.m0
import xa.z_2
import ya.g_2

/**
 * Отпработчик сетевых заросов
 */
internal class NetworkSender(
    private val context: Context,
    private val libBuildConfig: AppSettings,
    private val certManager: CertManager,
    private val configRepository: ConfigProvider,
) :
    WebSessionResolver {

    /**
     * A new client with its own trust manager and TLS socket factory is built for every request,
     * so no connection state is shared between calls.
     */
    private fun createHttpClient(): a0_2 {
        val trustManager: CombinedTrustManager = CombinedTrustManager(context)
        return with(z_2()) {
            val socketFactory = SSLContext.getInstance("TLS").apply {
                // Only the combined trust manager is passed in, so it alone decides which server
                // certificates are accepted.
                init(null, arrayOf<X509TrustManager>(trustManager), null)
            }.socketFactory
            // Reset the dependent state when the TLS settings change
            if (socketFactory != p || trustManager != q) {
                // Cached state built from the old socket factory or trust manager would no longer
                // match them, so it is dropped whenever either one changes.
                B = null
            }
            p = socketFactory
            v = e_2.a.c(trustManager)
            q = trustManager

            // Both values are built from the same 20-unit figure.
            w = g_2.b(20L)
            x = g_2.b(20L)

            // The debug flag is read but does not change the client
            libBuildConfig.isDebug
            // The interceptor gets the same trust manager instance that the socket factory uses.
            a(TrustInterceptor(trustManager))
            a0_2(this)
        }
    }

    override fun findSession(termHashedSelectorData: Request, userAgent: String?): SessionState? {
        val sfUrl =
            Uri.parse(configRepository.query.endPoint).buildUpon().appendQueryParameter("flowId", configRepository.query.flowId).build().toString()

        // The protobuf payload is sent as the raw bytes of the request, to match the Content-Type
        // header set below.
        val requestBody = j0_2.c(k0.Companion, termHashedSelectorData.bytes, null, 0, 7)

        val requestBuilder = c0_2()
        requestBuilder.h(sfUrl)
        requestBuilder.c("User-Agent", userAgent.orEmpty())
        requestBuilder.a("Content-Type", "application/x-protobuf")
        requestBuilder.e(requestBody)
        val request = d0_2(requestBuilder)

        // Traffic from this thread is tagged with 1, so it can be told apart in network usage
        // stats.
        TrafficStats.setThreadStatsTag(1)

        var response = executeRequest(createHttpClient(), request, ::logSendError)

        Logger.v("NETWORK", "Status send data:${response?.d}")
        // A missing response gives status -1 and false, so callers never see null from a failed
        // send.
        return SessionState(response?.d ?: -1, response?.x == true && response.g != null)
    }

    private fun executeRequest(
        client: a0_2,
        request: d0_2,
        onError: (Throwable) -> Unit,
    ): m0? {

        // Any exception is caught and handed to onError, and null is returned, so a network
        // failure never reaches the caller.
        return runCatching {
            Logger.d("NETWORK", "Send data for flowId:${configRepository.query.flowId.maskAllButTail()}")
            client.a(request).e()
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

        val requestBuilder = c0_2()
        requestBuilder.h(cmUrl)
        requestBuilder.c("User-Agent", sfUser.orEmpty())
        // The cookie matching call sends an empty body with an explicit zero length.
        requestBuilder.a("Content-Length", "0")
        requestBuilder.e(Util.EMPTY_REQUEST)
        val request = d0_2(requestBuilder)
        TrafficStats.setThreadStatsTag(1)
        // Errors here are swallowed without being logged.
        val response = executeRequest(createHttpClient(), request) {}

        Logger.v("NETWORK", "Status cookie matching:${response?.d}")
        return SessionState(response?.d ?: -1, response?.x == true && response.g != null)
    }
}
