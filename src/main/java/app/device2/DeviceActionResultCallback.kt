/*
 * Turns the outcome of a device action into a message for the device named in the payload, and
 * every message carries the session tag. The constructor's mode picks both the status sent and how
 * the untyped value is read. Modes 0, 2 and 4 treat it as a Throwable and send its message as an
 * error payload, mode 3 reads a device state from a Bundle, and mode 1 and every other mode ignore
 * it. Payloads built by the factory go out through sendMessage, while error JSON goes out through
 * sendContent.
 */
package app.device2

import android.os.Bundle
import androidx.core.os.BundleCompat
import ru.telvolin.mivivia_tv.common.communication.models.DeviceActionPayload
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.ErrorPayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory
import remotedevice.ConnectingAction

class DeviceActionResultCallback(
    private val host: DeviceActionHandler,
    private val payload: DeviceActionPayload,
    private val sessionTag: String,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            // This is the error for the Connecting step, and value must be a Throwable: any other
            // value, null included, makes the cast throw. A Throwable with no message still yields
            // an error payload, with a null message.
            0 -> {
                host.communicator.sendContent(
                    payload.devicePayload.deviceId,
                    sessionTag,
                    PaymentStatus.Connecting,
                    (host.payloadFactory as PayloadFactory).toJson(
                        ErrorPayload(
                            (value as Throwable).message, "error"
                        )
                    )
                )
            }

            // This is the Disconnect success path; value is unused and the body is a fixed literal
            // rather than factory output.
            1 -> {
                host.communicator.sendMessage(
                    payload.devicePayload.deviceId,
                    sessionTag,
                    PaymentStatus.Disconnect,
                    "{?}"
                )
            }

            2 -> {
                host.communicator.sendContent(
                    payload.devicePayload.deviceId,
                    sessionTag,
                    PaymentStatus.Disconnect,
                    (host.payloadFactory as PayloadFactory).toJson(
                        ErrorPayload(
                            (value as Throwable).message, "error"
                        )
                    )
                )
            }

            3 -> {
                // getSerializable returns null when the key is missing or holds another type, and
                // the !! below then throws before anything is sent.
                val result = BundleCompat.getSerializable(
                    value as Bundle,
                    "device_state",
                    DeviceStatePayload::class.java
                )
                host.communicator.sendMessage(
                    payload.devicePayload.deviceId,
                    sessionTag,
                    PaymentStatus.State,
                    (host.payloadFactory as PayloadFactory).sessionInfoPayload(result!!)
                )
            }

            4 -> {
                host.communicator.sendContent(
                    payload.devicePayload.deviceId,
                    sessionTag,
                    PaymentStatus.State,
                    (host.payloadFactory as PayloadFactory).toJson(
                        ErrorPayload(
                            (value as Throwable).message, "error"
                        )
                    )
                )
            }

            else -> {
                // Any mode above 4 or below 0 lands here and announces Connecting with a
                // ConnectingAction payload, whatever value is.
                host.communicator.sendMessage(
                    payload.devicePayload.deviceId,
                    sessionTag,
                    PaymentStatus.Connecting,
                    (host.payloadFactory as PayloadFactory).deviceActionPayload(ConnectingAction)
                )
            }
        }
    }
}
