/*
 * The side a device plays, a television or a phone; DeviceManager branches on this value in every
 * handler.
 */
package ru.telvolin.communication.service

enum class DeviceRole {

    TELEVISION,
    PHONE
}
