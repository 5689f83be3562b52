package connection

import app.device2.ConnectedAction
import app.device2.DeviceActionHandler
import app.device2.PaymentStatus
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory
import ru.telvolin.mivivia_tv.common.communication.models.SessionPayload

/**
 * The answer to a device's "connected" request once the process completes (kind 2): sends this
 * session's hash and computer name back to the asking device (the callback switchboard
 * app.nav.CompositeLambda holds the same branch). Any missing id, hash or name throws and nothing
 * is sent.
 */
class SessionCallback(
    private val handler: DeviceActionHandler,
    private val payload: DeviceStatePayload,
    private val messageId: String,
    private val session: SessionPayload,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val deviceId = payload.devicePayload?.deviceId ?: throw IllegalStateException("Payload deviceId is null")
        handler.communicator.sendMessage(
            deviceId,
            messageId,
            PaymentStatus.Connected,
            (handler.payloadFactory as PayloadFactory).deviceActionPayload(
                ConnectedAction(
                    session.hash ?: throw IllegalStateException("Session hash is null"),
                    session.computerName ?: throw IllegalStateException("Session computer name is null")
                )
            )
        )
    }
}
