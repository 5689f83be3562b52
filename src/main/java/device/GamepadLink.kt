/*
 * Wraps the remote-play connection service for one session. connect prepares the service with the
 * session hash and the attempt settings, and activate then starts connecting. isConnected reports
 * whether the service's status is CONNECTED.
 */
package device

import org.greenrobot.eventbus.EventBus
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.service.RemoteplayConnectionService

/**
 * The stream connection that a session's device manager joins for the paired device's gamepad (its
 * communicator; the device-state observer's connecting step): [connect] sets the gamepad mode and
 * sets the connection up for the session [hash], [activate] starts connecting.
 */
class GamepadLink(private val service: RemoteplayConnectionService) {
    fun isConnected(): Boolean = service.currentStatus == RemoteplayConnectionService.Status.CONNECTED

    fun connect(
        hash: String,
        controlsOnly: Boolean,
        maxAttempts: Int,
        attempt: Int,
        @Suppress("UNUSED_PARAMETER") withGamepad: Boolean,
        dualshock: Boolean,
    ) {
        // The mode request goes out on the default EventBus before the service is initialized:
        // DualShock if asked, otherwise Xbox.
        EventBus.getDefault().post(ChangeGamepadModeRequest(if (dualshock) GamepadMode.DUALSHOCK else GamepadMode.XBOX))
        service.init(hash, controlsOnly, maxAttempts, attempt)
    }

    fun activate() {
        service.startConnecting()
    }
}
