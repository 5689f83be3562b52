/*
 * Snapshot of the current session, the local device and the paired device. Any of them can be
 * null, and all are null by default.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import java.io.Serializable

data class DeviceStatePayload (
    val sessionPayload: SessionPayload? = null,
    val devicePayload: DevicePayload? = null,
    val pairedDevicePayload: DevicePayload? = null
) : Serializable
