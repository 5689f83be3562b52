/*
 * Stores settings either from a map of values or from an InternalEvent, and clears them.
 */
package ru.telvolin.analytics.sdk

import java.util.HashMap

/**
 * applySettings is a plain call, while clearing and updating are suspend-style.
 */
interface SettingsStorage {
    fun applySettings(hashMap: HashMap<String, Any>): Unit?

    suspend fun clearSettings()

    suspend fun updateSettings(internalEvent: InternalEvent)
}
