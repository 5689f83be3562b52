package api.gamepad

/**
 * The request for the gamepad service stands in ru.telvolin.mivivia_tv.common.event under the
 * name GamepadServiceGetRequest; this package's callers reach it under their name.
 */
typealias GamepadServiceRequest = ru.telvolin.mivivia_tv.common.event.GamepadServiceGetRequest
