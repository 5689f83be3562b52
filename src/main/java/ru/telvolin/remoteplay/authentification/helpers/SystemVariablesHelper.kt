package ru.telvolin.remoteplay.authentification.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Device and sign-in session identifiers sent with the login calls: the device id is the
 * ANDROID_ID (a stored random UUID where there is none); the session id is a random UUID made once
 * per process, so the phone, captcha and OTP steps of one sign-in share it.
 */
object SystemVariablesHelper {
    private val processSessionId: String = UUID.randomUUID().toString()

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: context.getSharedPreferences("ru.telvolin.remoteplay.ids", Context.MODE_PRIVATE).let { prefs ->
                prefs.getString("clientUuid", null)
                    ?: UUID.randomUUID().toString().also { prefs.edit().putString("clientUuid", it).apply() }
            }

    fun getSessionId(@Suppress("UNUSED_PARAMETER") context: Context): String = processSessionId
}

val Context.clientId: String get() = SystemVariablesHelper.getDeviceId(this)

val Context.sessionId: String get() = SystemVariablesHelper.getSessionId(this)
