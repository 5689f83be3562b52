/*
 * Holds one device entry; all four properties are non-null strings.
 */
package ru.telvolin.remoteplay.authentification.api

data class UserDevice(
    val device_id: String,
    val app_id: String,
    val expiration_date: String,
    val device_name: String
)
