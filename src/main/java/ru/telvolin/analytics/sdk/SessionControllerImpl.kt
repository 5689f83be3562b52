package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * No-op controller: flows never emit, reset and clear do nothing, and lookups return empty values.
 */
internal class SessionControllerImpl : SessionController {
    init {
        Logger.v(TAG, "Session init, empty controller")
    }

    /**
     * Nothing keeps the mutable flow, so collectors of this flow wait forever.
     */
    override val sessionFlow: SharedFlow<Session> = MutableSharedFlow<Session>()
        .asSharedFlow()

    override val pendingFlow: SharedFlow<Boolean> = MutableSharedFlow<Boolean>()
        .asSharedFlow()

    override fun resetSession() {}
    override suspend fun getWebSessionQueryItemAsync(key: String): String? {
        return ""
    }

    override fun getWebSessionQueryItemBlocking(url: String): String {
        return ""
    }

    override suspend fun refreshSession(refreshSession: Boolean): Session? {
        // Returns a fresh default session whatever the argument is, never null.
        return Session()
    }

    override suspend fun clearSession() {}

    private companion object {
        const val TAG = "i2"
    }
}
