/*
 * Redirects HTTP traffic to one alternate server named by a system property. The property is read
 * on every call, so changing it affects the next request. intercept rewrites OkHttp requests and
 * tags them with the caller's host, and url applies the same rewrite to plain strings.
 */
package ru.telvolin.mivivia.api

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that points every backend host at another server: with the Java system property
 * `mivivia.backend` (e.g. `http://127.0.0.1:8080`) set, each request's scheme, host and port are
 * replaced by it (path and query kept, the original host sent as `X-Backend-Host`); without it the
 * hosts stay as written. Added to every OkHttp client the app builds.
 */
object BackendOverride : Interceptor {
    const val PROPERTY = "mivivia.backend"

    /** The same rewrite for a URL string, for code that opens connections without OkHttp. */
    fun url(url: String): String {
        // An unset, blank or unparsable property, or an unparsable input, returns the input string
        // untouched.
        val target = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrlOrNull() ?: return url
        val parsed = url.toHttpUrlOrNull() ?: return url
        // A target written without a port gets its scheme's default from HttpUrl, so a plain http
        // target gives port 80 and any port in the input is replaced.
        return parsed.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build().toString()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }
            ?.toHttpUrlOrNull()
            ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        // The header carries the host of the request as it arrived, before the rewrite.
        return chain.proceed(
            request.newBuilder().url(url).header("X-Backend-Host", request.url.host).build()
        )
    }
}
