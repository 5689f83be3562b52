/*
 * Builds the next Session and numbers it from the last stored one: with none stored the count is
 * 1, and a stored count of 4 gives 5. Timeouts and lifetime come from config, and every stored
 * session is cleared after the new object is built.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.telvolin.analytics.sdk.logger.Logger

internal suspend fun SessionControllerImpl2.createNewSession(): Session =
    coroutineScope {
        val config = configRepository.query
        Logger.d("SESSION", "Session create new")
        val newestSessionForDevice = async { sessionRepository.getLast() }

        val sessionId = generateNonce()
        val lifetime = config.backgroundTimeout
        val sessionCount = (newestSessionForDevice.await()?.sessionCount ?: 0) + 1

        Session(
            sessionId,
            lifetime,
            isForeground.get(),
            sessionCount,
            true,
            config.activeTimeout,
            elapsedTimeSource.timeMillis,
            config.lifetime,
        ).also {
            sessionRepository.clearAll()
        }
    }
