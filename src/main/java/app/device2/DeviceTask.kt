/*
 * Implements request and answer over the device channel. request registers a process under
 * "<process name>=<random id>", whose success callback completes a deferred with the bundle's
 * device_payload and whose failure callback completes it with null, then sends the frame and
 * awaits the result. ping builds on request with a Ping frame, DeviceTask logs one ping, and
 * DeviceListTask pings a list of devices one at a time.
 */
package app.device2

import android.util.Log
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import processes.ProcessFactory
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory

/** DeviceActionHandler's answers to a pairing or unpairing request. */
typealias DevicePayloadCallback = DevicePairingResultCallback

/** DeviceActionHandler's answers to a connecting, disconnect or device-state request. */
typealias DeviceActionCallback = DeviceActionResultCallback

/**
 * DeviceActionHandler's ping of one device ([DeviceActionHandler.launchDeviceTask]): sends a Ping
 * request with this device's payload and waits for the answer, which handleIncomingMessage hands
 * to the "ping_process=<message-id>" process; logs whether the device answered.
 */
class DeviceTask(
    private val handler: DeviceActionHandler,
    private val deviceId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the log depends on the answer; a null result is not retried.
        val answer = ping(handler, deviceId)
        Log.d(TAG, "Ping $deviceId: " + if (answer != null) "answered" else "no answer")
    }

    companion object {
        private const val TAG = "APP#NORTHWIND#GAMESTREAM#LOGS"

        /** The payload the device [deviceId] answers a ping with, or null on an error or timeout. */
        suspend fun ping(handler: DeviceActionHandler, deviceId: String): DevicePayload? =
            request(handler, "ping_process") { messageId ->
                handler.communicator.sendIfPresent(
                    messageId, deviceId, PaymentStatus.Ping, (handler.payloadFactory as PayloadFactory).devicePayload()
                )
            }

        /**
         * Registers the process "[processName]=<message-id>" (which handleIncomingMessage completes with
         * the answer), sends the request under that id with [send], and gives the answer's device
         * payload, or null on an error answer or timeout.
         */
        suspend fun request(handler: DeviceActionHandler, processName: String, send: suspend (String) -> Unit): DevicePayload? {
            // A CompletableDeferred completes once, so whichever callback fires first decides the
            // answer and later calls change nothing.
            val answer = CompletableDeferred<DevicePayload?>()
            // A fresh random id per call keeps the registry keys of concurrent requests, such as a
            // list of pings, apart.
            val messageId = UUID.randomUUID().toString()
            // A device_payload missing from the bundle gives null, the same answer the failure
            // callback gives.
            val process = ProcessFactory.createProcess(
                ProcessDefaults.shared,
                null,
                { bundle: Any? ->
                    @Suppress("DEPRECATION")
                    answer.complete((bundle as android.os.Bundle).getSerializable("device_payload") as DevicePayload?)
                },
                { _: Any? -> answer.complete(null) },
                5000L,
                1,
                19
            )
            // The process is registered and started before the frame is sent, so an answer that
            // arrives at once already finds its key.
            handler.communicator.processRegistry.register("$processName=$messageId", process)
            process.start(null)
            send(messageId)
            return answer.await()
        }
    }
}

/**
 * DeviceActionHandler's check of several devices ([DeviceActionHandler.runForDevices]): pings each
 * of [devices] (device ids or DevicePayloads) and gives the payloads of those that answered.
 */
class DeviceListTask(
    private val devices: List<*>,
    private val handler: DeviceActionHandler,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> List<DevicePayload> {
    /**
     * The pings run one after another, so the total time grows with the list; devices that answer
     * nothing are dropped and the rest keep the input order.
     */
    override suspend fun invoke(scope: CoroutineScope): List<DevicePayload> =
        devices.mapNotNull { device ->
            val id = if (device is DevicePayload) device.deviceId else device.toString()
            // A DevicePayload contributes its deviceId; anything else is pinged under its
            // toString, so a String id goes through unchanged.
            DeviceTask.ping(handler, id)
        }
}
