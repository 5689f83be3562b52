/*
 * Keeps one STOMP websocket connection open for this device, listens on the device's own topic,
 * and sends JSON messages to other devices' topics. A lifecycle listener set up in `init`
 * reconnects after each `CLOSED` event; `startConnection` then connects again and replaces the
 * topic subscription. Each incoming frame goes through `processPayload`, which reads the
 * `Message-Id` and `Ack-to` headers, picks a concrete `Message` type from the JSON, dispatches it,
 * and schedules a reply on `scope`. The cache of messages is shared through `messagesBuffer`.
 */
package ru.telvolin.communication.service

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import java.util.UUID

/**
 * The default scope uses `SupervisorJob`, so one failed reconnect or reply coroutine does not
 * cancel the others launched on it.
 */
class DevicesCommunicationService(private val context: Context, private val scope: CoroutineScope = CoroutineScope(
    Dispatchers.IO + SupervisorJob()
)
) {

    companion object {
        const val TIMEOUT_MS = 2500L
        /**
         * Wait applied before each reconnect attempt that follows a `CLOSED` lifecycle event.
         */
        const val RETRY_INTERVAL_MS = 1000L
        /**
         * This header is set on outgoing frames and read from incoming ones to identify a message.
         */
        const val MESSAGE_ID_HEADER = "Message-Id"
        /**
         * On incoming frames, this header names the destination used for the received-state reply.
         */
        const val ACK_TO_HEADER = "Ack-to"
        const val RESPONSE_TO_HEADER = "Response-To"

        const val SERVICE_URL = "wss://stomp-gateway.example/ws/"
    }

    private val deviceId: String = SystemVariablesHelper.getDeviceId(context)

    /**
     * Client and server heartbeats are both set to 5000 ms.
     */
    private var stompClient: StompClient = Stomp.over(
        Stomp.ConnectionProvider.OKHTTP,
        SERVICE_URL).withClientHeartbeat(5000).withServerHeartbeat(5000)

    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    /**
     * `Message` equality and hash use only `id`, so this set holds at most one entry per id.
     */
    private val messagesBuffer = mutableSetOf<Message>()

    var device: Device? = null
    /**
     * Assigned in `startConnection`, which `init` calls, so it is set before any frame can arrive.
     */
    private lateinit var thisDeviceTopic: String
    /**
     * Kept so that each reconnect disposes the previous topic subscription before creating a new
     * one, which stops frames from being handled twice.
     */
    private var topicSubscription: Disposable? = null

    init {
        // Reconnect whenever the connection gets closed
        stompClient.lifecycle().subscribe { event ->
            if (event.type == LifecycleEvent.Type.CLOSED) {
                // Every `CLOSED` event launches its own retry after `RETRY_INTERVAL_MS`.
                scope.launch {
                    delay(RETRY_INTERVAL_MS)
                    this@DevicesCommunicationService.startConnection(deviceId)
                }
            }
        }

        // Runs after the lifecycle subscription, so a close during the first connection attempt is
        // still observed.
        startConnection(deviceId)
    }

    /**
     *  Send message to recipient by deviceId
     */
    fun <T> sendMessage(message: Message, recipientId: String) {
        val headers = mutableListOf<StompHeader>()
        // A fresh UUID is created for each send and goes only into the header; it is independent
        // of `message.id`.
        val messageId = UUID.randomUUID().toString()

        headers.apply {
            // Uses the same topic pattern that each device subscribes to in `startConnection`, so
            // the recipient's subscription receives this frame.
            add(StompHeader("destination", "/topic/device/$recipientId/"))
            add(StompHeader("content-type", "application/json"))
            add(StompHeader(MESSAGE_ID_HEADER, messageId))
        }

        val stompMessage = StompMessage("SEND", headers, gson.toJson(message))
        stompClient.send(stompMessage).subscribe()
    }

    private fun startConnection(deviceId: String) {
        // An already connected client is reconnected; otherwise a first connection is opened.
        if (stompClient.isConnected) {
            stompClient.reconnect()
        } else {
            stompClient.connect()
        }

        // For example, device id "abc" gives "/topic/device/abc/".
        thisDeviceTopic = "/topic/device/$deviceId/"

        topicSubscription?.dispose()
        topicSubscription = stompClient.topic(thisDeviceTopic).subscribe(
            {
                val stompHeaders = it.stompHeaders
                processPayload(it.payload, stompHeaders)
            },
            { throwable ->
                Log.e(
                    "APP#MTS#MIVIVIA#LOGS",
                    this@DevicesCommunicationService::class.java.simpleName + "#Stomp" + throwable.message,
                    throwable
                )
            }
        )
    }

    /**
     * Handle incoming payload
     */
    private fun processPayload(payload: String?, stompHeaders: List<StompHeader>) {
        // If a header is missing the value is null; if it is repeated, the first occurrence wins.
        val id = stompHeaders.firstOrNull { it.key == MESSAGE_ID_HEADER }?.value
        val senderAck = stompHeaders.firstOrNull { it.key == ACK_TO_HEADER }?.value

        // The concrete subclass is chosen from the payload's type field; a null or empty payload,
        // or an unknown type, returns before any reply.
        val json = gson.fromJson(payload, JsonObject::class.java) ?: return
        // The type value must be a JSON primitive matching a subclass's simple name, for example
        // {"type":"State"} maps to `Message.State`. A missing or non-primitive type returns.
        val messageClass = when (json.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
            Message.Data::class.java.simpleName -> Message.Data::class.java
            Message.Error::class.java.simpleName -> Message.Error::class.java
            Message.State::class.java.simpleName -> Message.State::class.java
            else -> return
        }
        // The same parsed tree is decoded a second time, into the concrete subclass that was
        // chosen.
        val message: Message = gson.fromJson(json, messageClass) ?: return

        when (message) {
            is Message.Data -> { handleData(message) }
            is Message.Error -> { handleError(message.errorText) }
            is Message.State -> { handleState(id, message.status) }
        }

        // Answer with the received state of the message
        scope.launch { sendReceivedState(id, senderAck) }
    }

    /**
     * Setup state for message from cache
     */
    private fun handleState(messageId: String?, status: Message.Status) {
        // The message is looked up by id. If there is no cached entry, or the id is null, nothing
        // changes.
        messagesBuffer.firstOrNull { it.id == messageId }?.let {
            it.status = status
            if (it.status != Message.Status.HANDLED) {
                messagesBuffer.add(it)
            }
        }
    }

    /**
     * Look up the cached message for incoming data
     */
    private fun handleData(data: Message) {
        messagesBuffer.firstOrNull { it.id == data.id }
    }

    /**
     * Handle incoming error
     */
    private fun handleError(errorText: String) {
    }

    /**
     * Prepare received state for 1 message or data
     */
    private fun sendReceivedState(id: String?, senderAck: String?) {
        // A reply is prepared only when the incoming frame carried both `Message-Id` and `Ack-to`.
        if (id != null && senderAck != null) {
            val headers = mutableListOf<StompHeader>()

            headers.apply {
                add(StompHeader("destination", senderAck)) // for example: /topic/device/<deviceId>/
                add(StompHeader("content-type", "application/json"))
                add(StompHeader(MESSAGE_ID_HEADER, id))
            }
        }
    }

    private fun createMessage() {
    }

    data class Device(
        val id: String,
        val type: Type,
        val pairedId: String
    ) {
        enum class Type {
            TELEVISION,
            PHONE
        }
    }

    /**
     * `type` stores the subclass's simple name, which is the value `processPayload` matches when
     * parsing.
     */
    sealed class Message(
        val id: String,
        val sender: String,
        var status: Status = Status.NEW,
        val type: String
    ) {
        /**
         * Two messages are equal when their ids match, whatever their subclass, status or content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Message) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        enum class Status {
            DELIVERED, HANDLED, NEW
        }

        class Data(
            id: String,
            sender: String,
            state: Status,
            val text: String,
        ) : Message(
            id = id,
            sender = sender,
            status = state,
            type = Data::class.java.simpleName
        )

        /**
         * `Error` takes no status parameter, so it gets the default `NEW`.
         */
        class Error(
            id: String,
            sender: String,
            val errorText: String,
        ) : Message(
            id = id,
            sender = sender,
            type = Error::class.java.simpleName
        )

        class State(
            id: String,
            sender: String,
            state: Status,
        ) : Message(
            id = id,
            sender = sender,
            status = state,
            type = State::class.java.simpleName
        )
    }
}
