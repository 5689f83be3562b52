/*
 * Reports the result of pairing or unpairing to that device under the given session tag, with the
 * mode choosing the branch. Modes 0 and 2 are the success paths and ignore value. Mode 1 and every
 * other mode expect a Throwable and send its message as an error payload, under Pairing and
 * Unpaired respectively.
 */
package app.device2

import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.common.communication.models.ErrorPayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory

class DevicePairingResultCallback(
    private val host: DeviceActionHandler,
    private val payload: DevicePayload,
    private val sessionTag: String,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            // The virtual-gamepad flag is set on the shared payload factory before devicePayload()
            // builds the Pairing message.
            0 -> {
                (host.payloadFactory as PayloadFactory).setIsVirtualGamepad(true)
                host.communicator.sendMessage(
                    payload.deviceId,
                    sessionTag,
                    PaymentStatus.Pairing,
                    (host.payloadFactory as PayloadFactory).devicePayload()
                )
            }

            1 -> {
                host.communicator.sendContent(
                    payload.deviceId,
                    sessionTag,
                    PaymentStatus.Pairing,
                    (host.payloadFactory as PayloadFactory).toJson(
                        ErrorPayload(
                            (value as Throwable).message, "error"
                        )
                    )
                )
            }

            2 -> {
                host.communicator.sendMessage(
                    payload.deviceId,
                    sessionTag,
                    PaymentStatus.Unpaired,
                    (host.payloadFactory as PayloadFactory).devicePayload()
                )
            }

            else -> {
                // Every mode other than 0, 1 and 2 is treated as an unpairing error, and the cast
                // fails if value is not a Throwable.
                host.communicator.sendContent(
                    payload.deviceId,
                    sessionTag,
                    PaymentStatus.Unpaired,
                    (host.payloadFactory as PayloadFactory).toJson(
                        ErrorPayload(
                            (value as Throwable).message, "error"
                        )
                    )
                )
            }
        }
    }
}
