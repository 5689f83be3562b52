/*
 * Returns three ids as plain strings. The device and app ids stay the same across restarts,
 * because they come from the system or from a private preferences file; the session id changes
 * only when the process restarts. The two Context extensions at the end are shortcuts for the
 * device and session ids.
 */
package ru.telvolin.remoteplay.authentification.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Ids of this installation and of a sign-in: the device id is the ANDROID_ID (a stored random UUID
 * where there is none), the device's own STOMP topic and the client id sent at sign-in; the app id
 * is a random UUID made on first use and kept in the app's preferences; the session id is a random
 * UUID made once per process, so the phone, captcha and OTP steps of one sign-in share it.
 */
object SystemVariablesHelper {
    private const val PREFS_NAME = "ru.telvolin.remoteplay.ids"
    private val processSessionId: String = UUID.randomUUID().toString()

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: storedId(context, "clientUuid")

    @JvmStatic
    fun getAppId(context: Context): String = storedId(context, "app_id")

    fun getSessionId(@Suppress("UNUSED_PARAMETER") context: Context): String = processSessionId

    /**
     * Synchronized so that two first calls cannot each create and return a different UUID for the
     * same key.
     */
    @Synchronized
    private fun storedId(context: Context, key: String): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // id, so the next read returns it.
        prefs.edit().putString(key, id).apply()
        return id
    }
}

val Context.clientId: String get() = SystemVariablesHelper.getDeviceId(this)

val Context.sessionId: String get() = SystemVariablesHelper.getSessionId(this)
