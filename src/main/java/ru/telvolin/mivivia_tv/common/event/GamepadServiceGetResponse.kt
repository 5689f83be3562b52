/*
 * Holds a non-null GamepadConnectService reference, and its data-class equality compares that
 * reference.
 */
package ru.telvolin.mivivia_tv.common.event

import ru.telvolin.mivivia_tv.television.service.GamepadConnectService

data class GamepadServiceGetResponse(val gamepadService: GamepadConnectService)
