package communication

import devices.DeviceRepository
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.remoteplay.authentification.api.services.UserDevice

/**
 * Ends the user's session from this device and tells the user's other devices (k0 variant 14, run
 * in a scope of its own): the active session is finished through [miviviaApi] (with none, the last
 * finish result stands), each connected device gets the result (NotifyDeviceTask), and [release]
 * closes the device channel at the end.
 */
class SessionCloser(val miviviaApi: MiviviaApi, val manager: DeviceRepository) {
    /** The user's devices that the result goes to. */
    val devices = DeviceRegistry(manager)

    /** No active session: the result of the last finished one. */
    suspend fun finishWithoutSession(): MiviviaSessionFinishResult? = manager.getLastFinishResult()

    /** The user's other devices. */
    suspend fun connectedDevices(): List<UserDevice> = manager.getOtherUserDevices()

    /** Closes the device channel. */
    fun release() = manager.release()
}
