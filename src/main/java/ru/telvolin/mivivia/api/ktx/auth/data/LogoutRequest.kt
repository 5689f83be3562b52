/*
 * Logout request body that names the device and the app.
 */
package ru.telvolin.mivivia.api.ktx.auth.data

data class LogoutRequest(
    val deviceId: String,
    val appId: String,
)
