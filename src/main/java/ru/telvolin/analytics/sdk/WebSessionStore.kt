/*
 * Two shared flows of strings publish session changes, while the query item can be read blocking
 * or suspending.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds the web session (the callers name it SessionController). Blocking and suspending variants
 * give the query item for the same key; with refreshSession set, the session is refreshed even when
 * one is already present.
 */
internal interface WebSessionStore {
    val sessionFlow: SharedFlow<String>

    val pendingFlow: SharedFlow<String>

    fun resetSession()

    /**
     * The suspending variant may return null; the blocking one always returns a string.
     */
    suspend fun getWebSessionQueryItemAsync(key: String): String?

    fun getWebSessionQueryItemBlocking(url: String): String

    suspend fun refreshSession(refreshSession: Boolean): Session?

    suspend fun clearSession()
}
