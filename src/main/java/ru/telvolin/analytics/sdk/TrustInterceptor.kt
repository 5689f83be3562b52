/*
 * OkHttp interceptor that has CombinedTrustManager check the host of each request before passing
 * the request on unchanged.
 */
package ru.telvolin.analytics.sdk

import okhttp3.Interceptor
import okhttp3.Response

internal class TrustInterceptor(private val trustManager: CombinedTrustManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val r = chain.request()
        val host = r.url.host
        trustManager.checkHost(host)

        return chain.proceed(r)
    }
}
