/*
 * Forms "_ma=<sessionId>.<now millis>", and without a valid session the id reads "null".
 */
package ru.telvolin.analytics.sdk

internal suspend fun SessionControllerImpl2.getWebSessionQueryItem(): String =
    run {
        val session = filterValidSession()
        "_ma=${session?.sessionId}.${systemCurrentTimeSource.timeMillis}"
    }
