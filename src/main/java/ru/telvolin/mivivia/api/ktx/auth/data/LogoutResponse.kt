/*
 * Logout reply that holds only the server's success flag.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class LogoutResponse(
    val success: Boolean,
)
