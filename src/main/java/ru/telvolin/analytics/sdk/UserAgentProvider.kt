/*
 * Returns the default WebView user agent, or null if anything throws. With multiprocess-safe
 * resolution requested, a process whose name differs from the package first gets its name set as
 * the WebView data directory suffix.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

internal object UserAgentProvider {
    @SuppressLint("NewApi")
    fun getUserAgent(context: Context, resolveMultiprocessSafe: Boolean): String? {
        return try {
            if (
                resolveMultiprocessSafe &&
                context.packageName != Application.getProcessName()
            ) {

                WebView.setDataDirectorySuffix(Application.getProcessName())
            }
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            null
        }
    }
}
