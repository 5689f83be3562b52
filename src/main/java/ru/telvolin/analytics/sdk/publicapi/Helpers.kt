/*
 * Static identifier helpers: a random-plus-seconds client id, the Android ID read through the
 * content resolver, and an id joined to a timestamp by an underscore.
 */
package ru.telvolin.analytics.sdk.publicapi

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import kotlin.math.pow

object Helpers {

    private const val MILLS_IN_SECOND = 1000

    @JvmStatic
    fun createMClientId(): String {
        // The random part is below 10^10 and is not zero-padded, so the string length varies; the
        // seconds follow with no separator.
        return "${((Math.random() * 10.0.pow(10.0)).toLong())}" +
            (System.currentTimeMillis() / MILLS_IN_SECOND).toString()
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String? {
        return kotlin.runCatching {
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }.getOrNull()
    }

    @JvmStatic
    fun getIdWithTimestamp(
        id: String,
        timestamp: Long
    ): String {
        return "${id}_${timestamp}"
    }
}
