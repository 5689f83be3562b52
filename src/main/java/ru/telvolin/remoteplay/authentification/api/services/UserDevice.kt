/*
 * Describes one device of the user; all four fields are non-null strings, and toString puts the
 * name first.
 */
package ru.telvolin.remoteplay.authentification.api.services

data class UserDevice(
    val device_id: String,
    val app_id: String,
    val expiration_date: String,
    val device_name: String
) {
    override fun toString(): String =
        "device_name='$device_name', device_id='$device_id', app_id='$app_id', expiration_date='$expiration_date"
}
