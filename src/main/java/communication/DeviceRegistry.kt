/*
 * Casts each entry of the user's device list to UserDevice, notifies the whole list through the
 * repository's STOMP handler, then maps each device to a payload of its id, its name and an empty
 * type.
 */
package communication

import devices.DeviceRepository
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.remoteplay.authentification.api.services.UserDevice

/** The user's devices as the device channel of [manager] reaches them (SessionCloser.devices). */
class DeviceRegistry(private val manager: DeviceRepository) {
    /**
     * The payloads of [devices] (the user's devices), each told first that this device is here, so
     * that it listens for what follows. The user's device list does not give a device's type.
     */
    suspend fun payloadsFor(devices: List<*>): List<DevicePayload> {
        // An element that is not a UserDevice throws ClassCastException here, before any device is
        // notified.
        val users = devices.map { it as UserDevice }
        manager.stompMessageHandler.notifyDevices(users)
        return users.map { DevicePayload(it.device_id, it.device_name, "") }
    }
}
