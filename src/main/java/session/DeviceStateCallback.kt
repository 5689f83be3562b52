package session

import app.device2.DeviceActionHandler
import app.device2.PaymentStatus
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.ErrorPayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory

/**
 * The error answer to a device's "connected" request (kind 1): sends the failure's message back
 * to the asking device as an error payload (the callback switchboard
 * app.sessions.nav.CallbackFunction holds the same branch).
 */
class DeviceStateCallback(
    private val handler: DeviceActionHandler,
    private val payload: DeviceStatePayload,
    private val messageId: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val deviceId = payload.devicePayload?.deviceId ?: throw IllegalStateException("Payload deviceId is null")
        handler.communicator.sendContent(
            deviceId,
            messageId,
            PaymentStatus.Connected,
            (handler.payloadFactory as PayloadFactory).toJson(ErrorPayload((error as Throwable).message, "error"))
        )
    }
}
