/*
 * Exchanges JSON process messages between devices over a STOMP client. On creation it connects and
 * subscribes to its own topic. An incoming frame either passes on as a raw frame or parses into a
 * process message, which completes a waiting handle, is parked as an early answer, or triggers a
 * credential reply. Outgoing messages go to a peer set that grows as devices are notified, asked
 * to pair or heard from, and shrinks when they are disconnected.
 */
package devices

import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withTimeoutOrNull
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory
import ru.telvolin.remoteplay.authentification.api.services.UserDevice
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * The STOMP layer DeviceRepository talks through, written from its calls: every device subscribes
 * to `/topic/device/<deviceId>/`; a process message (a named step of pairing or state sync with a
 * bundle of payloads) goes to the topics of the peer devices; a device awaiting a step's answer
 * registers the process in the session's registry until the answer comes or 2.5 s pass.
 */
class DeviceController @JvmOverloads constructor(
    val deviceId: String,
    private val client: StompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, SERVICE_URL),
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    companion object {
        const val SERVICE_URL = "wss://stomp-gateway.example/ws/"
        /**
         * 2500 ms is the longest any await here waits for an answer, and the age past which an
         * early answer is dropped.
         */
        const val TIMEOUT_MS = 2500L
        private const val TAG = "SessionDeviceManager"

        /**
         * Each device listens on its own topic, so sending to a device means sending to this
         * topic.
         */
        fun topic(deviceId: String) = "/topic/device/$deviceId/"
    }

    /** One process message: its step name, the sending device and the bundle's payloads as JSON. */
    data class DeviceMessage(val process: String, val sender: String, val payload: JsonObject) {
        fun <T> payload(key: String, type: Class<T>): T? = payload.get(key)?.let { gson.fromJson(it, type) }
    }

    /** One awaited step; an error ends the wait with it. */
    class ProcessHandle(val name: String) {
        val result = CompletableDeferred<DeviceMessage>()
        fun onError(error: Throwable) {
            result.completeExceptionally(error)
        }
    }

    /**
     * Holds the open handles by name; opening a name again replaces the earlier handle.
     */
    class Registry {
        private val processes = ConcurrentHashMap<String, ProcessHandle>()
        fun find(name: String): ProcessHandle? = processes[name]
        fun open(name: String): ProcessHandle = ProcessHandle(name).also { processes[name] = it }
        fun close(handle: ProcessHandle) {
            // Removes the entry only if it still maps to this handle, so closing an old handle
            // leaves a newer one under the same name in place.
            processes.remove(handle.name, handle)
        }
    }

    inner class Session {
        val isClosed = AtomicBoolean(false)
        val registry = Registry()
        val scope: CoroutineScope get() = this@DeviceController.scope

        fun disconnect() {
            // Only the first call disposes the subscription and disconnects; connect resets the
            // flag.
            if (isClosed.compareAndSet(false, true)) {
                subscription?.dispose()
                client.disconnect()
            }
        }
    }

    val session = Session()
    /**
     * Room for 64 pending messages lets tryEmit succeed without suspending. Beyond that, with a
     * slow collector, tryEmit returns false and skips the message.
     */
    private val incoming = MutableSharedFlow<DeviceMessage>(extraBufferCapacity = 64)
    val messages: SharedFlow<DeviceMessage> = incoming.asSharedFlow()
    private val incomingFrames = MutableSharedFlow<StompMessage>(extraBufferCapacity = 64)
    /** Frames of the header form (type, content, message-id) that app.device2.DeviceCommunicator sends. */
    val frames: SharedFlow<StompMessage> = incomingFrames.asSharedFlow()

    /** Devices the process messages go to: those notified, and those that wrote to this device. */
    private val peers = CopyOnWriteArraySet<String>()

    /** Answers that came before their process was awaited, kept for the timeout. */
    private val early = ConcurrentHashMap<String, Pair<Long, DeviceMessage>>()

    private var subscription: Disposable? = null

    /**
     * Connects and subscribes at construction, so an instance is live as soon as it exists.
     */
    init {
        client.connect()
        subscription = client.topic(topic(deviceId)).subscribe(
            { frame -> onFrame(frame) },
            { error -> Log.e(TAG, "Device topic error: $error") }
        )
    }

    /** This device's payloads, named as DeviceRepository names this device. */
    val payloadFactory by lazy { PayloadFactory(deviceId, "${Build.MANUFACTURER} ${Build.MODEL}", "phone") }

    /**
     * Called from the topic subscription for every frame. Frames that fail to parse, or whose
     * process is null because Gson fills fields without Kotlin's null checks, are dropped without
     * error.
     */
    internal fun onFrame(frame: StompMessage) {
        // A frame with a type header goes only to the raw frame flow and is never parsed as a
        // process message.
        if (frame.findHeader("type") != null) {
            incomingFrames.tryEmit(frame)
            return
        }
        // Frames of another service on this topic (InterAppCommunicationService's SessionData) name no process.
        val message = runCatching { gson.fromJson(frame.payload, DeviceMessage::class.java) }.getOrNull()
            ?.takeIf { it.process as String? != null } ?: return
        if (message.sender == deviceId) return
        // Any device heard from becomes a peer and receives later process messages.
        peers.add(message.sender)
        // A handle keyed by process and sender wins over one keyed by process alone. A
        // ready_process from device X completes the handle ready_process:X that requestPairing
        // opened.
        val handle = session.registry.find("${message.process}:${message.sender}") ?: session.registry.find(message.process)
        // With no handle waiting, the message is parked under its process name with its arrival
        // time, replacing any earlier one of that name.
        if (handle != null) handle.result.complete(message)
        else early[message.process] = System.currentTimeMillis() to message
        // A device that pairs with this one (DeviceRepository.applyDeviceFlags) names itself in a ready step and
        // awaits this device's credentials.
        if (message.process == "ready_process") send(message.sender, DeviceMessage("credential_process", deviceId, pairingPayload()))
        // Every accepted message, matched or not, is also emitted to the collectors of messages.
        incoming.tryEmit(message)
    }

    /** This device as its pairing steps name it ("device_payload"): a TV asking for the peer's virtual gamepad. */
    private fun pairingPayload() = JsonObject().apply {
        add("device_payload", gson.toJsonTree(DevicePayload(deviceId, "${Build.MANUFACTURER} ${Build.MODEL}", "tv", true)))
    }

    /**
     * Sends without waiting; a failed send is only logged.
     */
    private fun send(recipientId: String, message: DeviceMessage) {
        client.send(topic(recipientId), gson.toJson(message))
            .subscribe({}, { Log.w(TAG, "Send to $recipientId failed: $it") })
    }

    /** Sends a frame that names its own destination (DeviceCommunicator's frames). */
    fun sendFrame(frame: StompMessage) {
        client.send(frame).subscribe({}, { Log.w(TAG, "Send of ${frame.findHeader("destination")} failed: $it") })
    }

    /** Connects the STOMP client again after it was closed; a no-op while connected. */
    fun connect() {
        client.connect()
        // Resubscribes and reopens the session only when it was closed; otherwise the existing
        // subscription stays.
        if (session.isClosed.compareAndSet(true, false)) {
            subscription = client.topic(topic(deviceId)).subscribe(
                { frame -> onFrame(frame) },
                { error -> Log.e(TAG, "Device topic error: $error") }
            )
        }
    }

    /**
     * Each bundle entry becomes a JSON element under its key, and the message goes to every
     * current peer; with no peers, nothing is sent.
     */
    fun sendProcessMessage(processName: String, packet: Bundle) {
        val payload = JsonObject()
        for (key in packet.keySet()) {
            @Suppress("DEPRECATION")
            val value: JsonElement = gson.toJsonTree(packet.get(key))
            payload.add(key, value)
        }
        val message = DeviceMessage(processName, deviceId, payload)
        Log.i(TAG, "Send $processName to $peers")
        peers.forEach { send(it, message) }
    }

    suspend fun awaitDevicePayload(processName: String): DevicePayload? {
        val handle = session.registry.open(processName)
        // An early answer counts only if it is younger than the timeout: one parked 3 s ago is
        // discarded, while one parked 1 s ago completes the handle at once.
        early.remove(processName)?.let { (time, message) ->
            if (System.currentTimeMillis() - time < TIMEOUT_MS) handle.result.complete(message)
        }
        try {
            // Null on timeout. A handle completed exceptionally through onError throws out of here
            // instead.
            val message = withTimeoutOrNull(TIMEOUT_MS) { handle.result.await() } ?: return null
            return message.payload("device_payload", DevicePayload::class.java)
        } finally {
            // Always unregistered, even on timeout or cancellation, so a later answer is parked as
            // early instead.
            session.registry.close(handle)
        }
    }

    /** Tells the user's other devices that this device is here; returns the ids told. */
    suspend fun notifyDevices(devices: List<UserDevice>): List<String> {
        val ids = devices.map { it.device_id }
        peers.addAll(ids)
        val message = DeviceMessage("notify_process", deviceId, JsonObject())
        ids.forEach { send(it, message) }
        return ids
    }

    /** The user's devices other than this one, as the payloads a pairing request goes to. */
    fun filterCandidates(devices: List<UserDevice>): List<DevicePayload> =
        devices.filter { it.device_id != deviceId }.map { DevicePayload(it.device_id, it.device_name, "phone") }

    /** Asks [device] to pair; true once it answers with its ready step within the timeout. */
    suspend fun requestPairing(device: DevicePayload): Boolean {
        peers.add(device.deviceId)
        // Keyed by the target's id, so only that device's ready step completes it. It is opened
        // before sending, so a fast reply is not missed.
        val handle = session.registry.open("ready_process:${device.deviceId}")
        try {
            send(device.deviceId, DeviceMessage("pairing_process", deviceId, pairingPayload()))
            // True for any ready message within 2.5 s, false on timeout.
            return withTimeoutOrNull(TIMEOUT_MS) { handle.result.await() } != null
        } finally {
            session.registry.close(handle)
        }
    }

    /** Tells the devices this device is leaving them and stops sending to them. */
    suspend fun disconnectDevices(deviceIds: List<String>) {
        val message = DeviceMessage("disconnected_process", deviceId, JsonObject())
        deviceIds.forEach { send(it, message) }
        // The ids leave the peer set after the farewell is sent; a device that writes again
        // rejoins it through onFrame.
        peers.removeAll(deviceIds.toSet())
    }
}

private val gson = Gson()
