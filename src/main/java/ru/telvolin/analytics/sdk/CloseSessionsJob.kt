/*
 * Logs the number of stored sessions, then closes each one that the controller judges expired.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal suspend fun closeSessionsJob(sessionController: SessionControllerImpl2) {
    val sessions = sessionController.sessionRepository.getAll()

    Logger.v(
        "SESSION",
        "Session active count:${sessions.size}, $sessions"
    )

    sessions.forEach {
        if (sessionController.isSessionExpired(it)) {
            sessionController.closeSession(it)
        }
    }
}
