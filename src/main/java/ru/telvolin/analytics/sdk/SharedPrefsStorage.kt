/*
 * Keeps string values in a private SharedPreferences file and guards every read and write with one
 * lock. The storage counts as available once an install id key exists.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.content.SharedPreferences

internal class SharedPrefsStorage(appContext: Context) : PreferenceStorage {
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences("ru.telvolin.analytics.shared.prefs.filename", Context.MODE_PRIVATE)

    private val lock = Any()

    override fun isAvailable(): Boolean =
        synchronized(lock) { prefs.contains("ru.telvolin.analytics.shared.prefs.KEY_INSTALL_ID") }

    override fun saveValue(name: String, value: String?): Boolean =
        synchronized(lock) {
            // A null or empty value is written as null, which removes the key. commit writes
            // synchronously and returns whether the write succeeded.
            prefs.edit().putString(name, value.takeIf { !it.isNullOrEmpty() }).commit()
        }

    /**
     * Returns the default when the key is absent.
     */
    override fun getValue(name: String, defaultValue: String?): String? =
        synchronized(lock) { prefs.getString(name, defaultValue) ?: defaultValue }
}
