/*
 * Runs one pairing request as a suspend lambda. DeviceTask.request registers a pairing_process
 * handler under a fresh message id, and the DeviceActionSender invocation sends the frame under
 * that id. The awaited answer only feeds the log line.
 */
package app.device2

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload

/**
 * DeviceActionHandler's pairing request to one device (launched by MultiBranchSuspendLambda's
 * kind 2): sends a Pairing request with this device's payload (DeviceActionSender), waits for the
 * answer, which handleIncomingMessage hands to the "pairing_process=<message-id>" process, and
 * logs whether the device accepted.
 */
class DevicePairingStep(
    private val handler: DeviceActionHandler,
    private val device: DevicePayload,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The sender is cast to a receiver lambda and invoked with this coroutine's scope, so the
        // send runs inside the same coroutine before the answer is awaited.
        val answer = DeviceTask.request(handler, "pairing_process") { messageId ->
            (DeviceActionSender(handler, messageId, device, null, 2) as suspend CoroutineScope.() -> Unit)(scope)
        }
        Log.d(TAG, "Pairing ${device.deviceId}: " + if (answer != null) "accepted by ${answer.deviceName}" else "no answer")
    }

    private companion object {
        const val TAG = "APP#NORTHWIND#GAMESTREAM#LOGS"
    }
}
