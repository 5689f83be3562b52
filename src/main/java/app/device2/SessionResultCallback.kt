/*
 * Reports a session outcome to a device through the handler's communicator, using the payload's
 * device id and the session id, with Finished status in both cases. Mode 0 expects a Bundle and
 * sends a fixed body. Any other mode expects a Throwable and sends a JSON error payload.
 */
package app.device2

import android.os.Bundle
import ru.telvolin.mivivia_tv.common.communication.models.ErrorPayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory
import ru.telvolin.mivivia_tv.common.communication.models.SessionResultPayload

class SessionResultCallback(
    private val handler: DeviceActionHandler,
    private val payload: SessionResultPayload,
    private val sessionId: String,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            // Mode 0 receives the result bundle, any other mode receives the failure
            0 -> {
                // This throws ClassCastException if mode 0 receives anything but a Bundle.
                p1 as Bundle
                val messenger = handler.communicator
                val deviceId = payload.devicePayload.deviceId
                messenger.sendMessage(deviceId, sessionId, PaymentStatus.Finished, "{?}")
            }
            else -> {
                val e = p1 as Throwable
                val messenger = handler.communicator
                val deviceId = payload.devicePayload.deviceId
                // The throwable's message may be null, and the cast requires the factory to be a
                // PayloadFactory.
                val json = (handler.payloadFactory as PayloadFactory).toJson(ErrorPayload(e.message, "error"))
                messenger.sendContent(deviceId, sessionId, PaymentStatus.Finished, json)
            }
        }
    }
}
