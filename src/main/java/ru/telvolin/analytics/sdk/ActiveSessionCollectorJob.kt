/*
 * Streams stored sessions from the session DAO and forwards each one to the uncaught-exceptions
 * source; a flow error is logged and ends collection instead of propagating.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.catch
import ru.telvolin.analytics.sdk.logger.Logger

internal class ActiveSessionCollectorJob(
    private val repository: CrashesRepositoryImpl
) {

    suspend fun startActiveSessionFlow() {
        repository.sessionDao.observeSessions()
            .catch { exception ->
                Logger.v("CRASHES", "Crashes get session error", exception)
            }
            .collect { session ->
                repository.uncaughtExceptionsSource.sendEvent(session)
            }
    }
}
