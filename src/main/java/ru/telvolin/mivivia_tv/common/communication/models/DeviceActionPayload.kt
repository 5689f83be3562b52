/*
 * Pairs a device description with a DeviceEventListener action in one Serializable object.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import app.device2.DeviceEventListener
import java.io.Serializable

data class DeviceActionPayload (
    val devicePayload: DevicePayload,
    val action: DeviceEventListener
): Serializable
