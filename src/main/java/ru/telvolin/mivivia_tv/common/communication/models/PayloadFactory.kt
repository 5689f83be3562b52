/*
 * Turns this device's identity and session data into JSON strings, and parses incoming JSON back,
 * all through one Gson instance that can read and write RemoteDeviceAction. Each outgoing payload
 * embeds a fresh DevicePayload built from the constructor values plus the mutable isVirtualGamepad
 * flag, so setIsVirtualGamepad must be called before building the payloads that should carry the
 * new value.
 */
package ru.telvolin.mivivia_tv.common.communication.models

import com.google.gson.GsonBuilder
import remotedevice.RemoteDeviceAction

class PayloadFactory(
    private val deviceId: String,
    private val deviceName: String,
    private val deviceType: String
) {
    /**
     * Registered for the RemoteDeviceAction type so that action values are written with an
     * actionType tag and parsed back through that tag.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(RemoteDeviceAction::class.java, RemoteDeviceActionAdapter())
        .create()

    /**
     * Read on every getDevicePayload call, so a change affects only payloads built afterwards.
     */
    private var isVirtualGamepad = false
    private fun getDevicePayload() = DevicePayload(deviceId, deviceName, deviceType, isVirtualGamepad)

    fun deviceActionPayload(action: RemoteDeviceAction): String {
        return gson.toJson(DeviceActionPayload(getDevicePayload(), action)) ?: EMPTY_PAYLOAD
    }

    fun devicePayload(): String {
        return gson.toJson(getDevicePayload())
    }

    fun <T> parse(payload: String, clazz: Class<T>): T {
        return gson.fromJson(payload, clazz)
    }

    fun sessionInfoPayload(sessionPayload: SessionPayload?, devicePayload: DevicePayload?): String {
        return gson.toJson(DeviceStatePayload(sessionPayload, getDevicePayload(), devicePayload)) ?: EMPTY_PAYLOAD
    }
    fun sessionResultPayload(reviewUrl: String, computerName: String, sessionStart: String, duration: Int, sessionId: String): String {
        return gson.toJson(
            SessionResultPayload(
                devicePayload = getDevicePayload(),
                reviewUrl = reviewUrl,
                computerName = computerName,
                sessionStart = sessionStart,
                duration = duration,
                sessionId = sessionId,
            )
        )
    }

    fun setIsVirtualGamepad(isVirtualGamepad: Boolean) {
        this.isVirtualGamepad = isVirtualGamepad
    }

    fun toJson(data: Any): String {
        return gson.toJson(data)
    }

    fun sessionInfoPayload(deviceStatePayload: DeviceStatePayload): String {
        return gson.toJson(deviceStatePayload)
    }

    companion object {
        const val EMPTY_PAYLOAD = "{?}"
    }
}
