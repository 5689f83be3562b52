package ru.telvolin.remoteplay.authentification.helpers

import android.content.Context
import java.util.UUID

/**
 * Ids of this installation: the device id (the device's own STOMP topic and the client id sent at
 * sign-in) and the app id. Each is a random UUID made on first use and kept in the app's
 * preferences, so it stays the same for the life of the installation.
 */
object SystemVariablesHelper {
    private const val PREFS_NAME = "ru.telvolin.mivivia.system_variables"
    private const val DEVICE_ID_KEY = "device_id"
    private const val APP_ID_KEY = "app_id"

    @JvmStatic
    fun getDeviceId(context: Context): String = storedId(context, DEVICE_ID_KEY)

    @JvmStatic
    fun getAppId(context: Context): String = storedId(context, APP_ID_KEY)

    @Synchronized
    private fun storedId(context: Context, key: String): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(key, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(key, id).apply()
        return id
    }
}
