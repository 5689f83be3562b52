/*
 * Writes and removes the access token in the app's private preference file, whose name comes from
 * a string resource.
 */
package ru.telvolin.remoteplay.authentification.data

import android.content.Context
import androidx.core.content.edit
import ru.telvolin.mivivia.R

/**
 * Keeps the access token in the app's preference file under the key that addAuthHeader reads.
 */
object TokenRepo {
    private const val ACCESS_TOKEN = "ru.telvolin.remoteplay.accessToken"

    private fun prefs(context: Context) =
        context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE)

    /**
     * The ktx edit applies asynchronously: the value is in memory at once and written to disk
     * later.
     */
    fun setToken(token: String, context: Context) = prefs(context).edit { putString(ACCESS_TOKEN, token) }

    fun invalidateToken(context: Context) = prefs(context).edit { remove(ACCESS_TOKEN) }
}
