package ru.telvolin.remoteplay.authentification.api

/**
 * Identifies the session to end by device and app, without a code.
 */
data class LogoutRequest(
    val deviceId: String,
    val appId: String
)
