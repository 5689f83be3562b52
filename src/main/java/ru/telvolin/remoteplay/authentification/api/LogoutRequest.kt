/*
 * Immutable pair of clientUuid and sessionUuid strings, compared by value as a data class.
 */
package ru.telvolin.remoteplay.authentification.api

data class LogoutRequest(
    val clientUuid: String,
    val sessionUuid: String
)
