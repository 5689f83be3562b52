/*
 * Describes one device; every field, expiration_date included, is a String.
 */
package ru.telvolin.mivivia.api.ktx.user.models

data class UserDevice(
    val device_id: String,
    val app_id: String,
    val expiration_date: String,
    val device_name: String,
)
