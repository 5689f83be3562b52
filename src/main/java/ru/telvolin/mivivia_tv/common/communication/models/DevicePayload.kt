/*
 * Describes a device by id, name, type string, a virtual-gamepad flag and a creation time in
 * milliseconds.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import java.io.Serializable

data class DevicePayload (
    val deviceId: String,
    val deviceName: String,
    val deviceType: String,
    val isVirtualGamepad: Boolean = false,
    val create: Long = System.currentTimeMillis()
): Serializable {
    /**
     * Exact, case-sensitive match, so "TV" or "phone" gives false.
     */
    fun isTv(): Boolean {
        return deviceType == DEVICE_TYPE_TV
    }

    // Only the device id and name take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DevicePayload) return false
        if (deviceId != other.deviceId) return false
        if (deviceName != other.deviceName) return false
        return true
    }

    /**
     * Kept consistent with equals. Payloads with the same id and name hash alike even if their
     * type or create differ.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + deviceName.hashCode()
        return result
    }

    companion object {
        const val DEVICE_TYPE_TV = "tv"
        const val DEVICE_TYPE_PHONE = "phone"
    }
}
