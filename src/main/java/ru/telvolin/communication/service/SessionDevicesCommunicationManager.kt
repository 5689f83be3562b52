/*
 * Keeps a STOMP-over-WebSocket link open for this device and turns incoming JSON frames into typed
 * messages. Construction subscribes to the client's lifecycle events and then connects.
 * startConnection re-subscribes to this device's own topic, and each CLOSED event schedules
 * another startConnection one second later on the coroutine scope. Every frame on that topic goes
 * through processPayload, which picks a Message subclass from the JSON "type" field, runs its
 * handler and then launches sendReceivedState with the frame's Message-Id and Ack-to headers.
 * Outgoing messages are serialized with the same Gson instance and addressed to the recipient's
 * topic under a fresh random Message-Id.
 */
package ru.telvolin.communication.service

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader as Header2
import ua.naiksoftware.stomp.dto.StompMessage as DeviceCommand
import java.util.UUID

const val AWAIT = "DEVICE_AWAIT"
const val CONNECTED = "DEVICE_CONNECTED"
const val DISCONNECTED = "DEVICE_DISCONNECTED"

/**
 * CheckResult is suppressed because the Disposables returned by the lifecycle subscription and by
 * send(...).subscribe() are not kept.
 */
@SuppressLint("CheckResult")
class SessionDevicesCommunicationManager(
    private val context: Context,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
) {

    companion object {
        const val SERVICE_URL = "wss://remote-session.example/ws/"

        const val RESPONSE_TO_HEADER = "Response-To"
        const val ACK_TO_HEADER = "Ack-to"
        const val MESSAGE_ID_HEADER = "Message-Id"

        const val TIMEOUT_MS = 2500L
        const val RETRY_INTERVAL_MS = 1000L

        /**
         * These static forwarders let Java callers reach the private handlers by passing the
         * manager explicitly.
         */
        @JvmStatic
        fun onStompFrame(manager: SessionDevicesCommunicationManager, frame: DeviceCommand): Any = manager.onStompFrame(frame)

        @JvmStatic
        fun onStompError(manager: SessionDevicesCommunicationManager, error: Throwable): Any = manager.onStompError(error)

        @JvmStatic
        fun onConnectionState(manager: SessionDevicesCommunicationManager, event: LifecycleEvent): Any = manager.onConnectionState(event)
    }

    /**
     * A set whose membership depends only on Message.id, through the overridden equals and
     * hashCode, so a second message with an existing id is never stored twice.
     */
    private val messagesBuffer = mutableSetOf<Message>()

    /**
     * Read once at construction; it fixes the topic this instance listens on for its whole life.
     */
    private val deviceId: String = SystemVariablesHelper.getDeviceId(context)
    private lateinit var thisDeviceTopic: String
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    /**
     * Both sides exchange STOMP heartbeats every 5000 ms.
     */
    private var stompClient: StompClient = Stomp
        .over(Stomp.ConnectionProvider.OKHTTP, SERVICE_URL)
        .withServerHeartbeat(5000).withClientHeartbeat(5000)

    var device: Device? = null
    private var topicSubscription: Disposable? = null

    /**
     * The lifecycle listener is attached before the first connect, so a CLOSED event from that
     * first attempt can already trigger a retry.
     */
    init {
        stompClient.lifecycle()
            .subscribe(::onConnectionState, Functions.ON_ERROR_MISSING)

        startConnection(deviceId)
    }

    private fun startConnection(
        deviceId: String
    ) {
        // An active link is reconnected rather than opened a second time; after a CLOSED event
        // isConnected is false, so the retry takes the connect branch.
        if (stompClient.isConnected) {
            stompClient.reconnect()
        } else {
            stompClient.connect()
        }
        // The path has the same "/topic/device/<id>/" form that sendMessage uses as a destination,
        // so peers address this device through it.
        thisDeviceTopic = "/topic/device/$deviceId/"

        // Every retry comes through here, and disposing the previous subscription first stops
        // repeated retries from stacking duplicate onStompFrame handlers.
        topicSubscription?.dispose()
        topicSubscription = stompClient.topic(thisDeviceTopic).subscribe(::onStompFrame, ::onStompError)
    }

    private fun onConnectionState(connectionEvent: LifecycleEvent) {
        // Only CLOSED schedules a retry; other lifecycle types pass through without action.
        if (connectionEvent.type == LifecycleEvent.Type.CLOSED) {
            // Each CLOSED event launches its own delayed retry, and the SupervisorJob keeps one
            // failed retry coroutine from cancelling the scope.
            scope.launch {
                delay(RETRY_INTERVAL_MS)
                startConnection(deviceId) // Переподключение
            }
        }
    }

    private fun onStompFrame(frame: DeviceCommand) {
        val payload = frame.payload
        val headers = frame.stompHeaders
        processPayload(payload, headers)
    }

    private fun onStompError(error: Throwable) {
        Log.e("APP#VENDOR#STREAM#LOGS", "${javaClass.simpleName}#Stomp${error.message}", error)
    }

    private fun processPayload(payload: String?, headers: List<Header2>) {
        // Headers are matched by exact key; a missing header yields null, and sendReceivedState
        // then returns early.
        val messageId = headers.find { it.key == MESSAGE_ID_HEADER }?.value
        val ackToTopic = headers.find { it.key == ACK_TO_HEADER }?.value

        // Gson returns null for a null or empty payload, which ends processing with no
        // acknowledgement.
        val json = gson.fromJson(payload, JsonObject::class.java) ?: return
        // The "type" field must equal a subclass's simple name. For example, {"type":"State",...}
        // selects Message.State, while an unknown or missing type drops the frame.
        val messageClass: Class<out Message> = when (json.get("type")?.asString) {
            Message.Data::class.java.simpleName -> Message.Data::class.java
            Message.State::class.java.simpleName -> Message.State::class.java
            Message.Error::class.java.simpleName -> Message.Error::class.java
            else -> return
        }
        val message: Message = gson.fromJson(json, messageClass) ?: return
        when (message) {
            is Message.Data -> handleData(message)
            is Message.State -> handleState(messageId, message.status)
            is Message.Error -> handleError(message.errorText)
        }

        // Only frames that parsed into a known type reach this point, and the launch happens after
        // the handler has returned.
        scope.launch {
            sendReceivedState(messageId = messageId, ackToTopic = ackToTopic)
        }
    }

    private fun handleError(message: String) {
    }

    private fun handleData(message: Message) {
        messagesBuffer.find { it.id == message.id }?.let {
        }
    }

    /**
     * The lookup uses the frame's Message-Id header rather than the payload's id. Because equality
     * is by id, add never duplicates an entry.
     */
    private fun handleState(messageId: String?, state: Message.Status) {
        messagesBuffer.find { it.id == messageId }?.let {
            it.status = state

            if (it.status != Message.Status.HANDLED) {
                messagesBuffer.add(it)
            }
        }
    }

    private fun sendReceivedState(messageId: String?, ackToTopic: String?) {
        // Both the message id and the topic to answer are needed to build the frame.
        if (messageId == null || ackToTopic == null) return

        val headers = mutableListOf<Header2>().apply {
            add(Header2("destination", ackToTopic))
            add(Header2("content-type", "application/json"))
            add(Header2(MESSAGE_ID_HEADER, messageId))
        }
    }

    private fun createMessage() {
    }

    /**
     * Each call draws a new UUID as the Message-Id. The serialized message carries its "type"
     * field, so a receiving manager's processPayload can pick the subclass again.
     */
    fun <T> sendMessage(
        message: Message,
        recipientId: String
    ) {
        val headers = mutableListOf<Header2>().apply {
            val messageId: String = UUID.randomUUID().toString()

            add(Header2("destination", "/topic/device/$recipientId/"))
            add(Header2("content-type", "application/json"))
            add(Header2(MESSAGE_ID_HEADER, messageId))
        }

        val frame = DeviceCommand(
            "SEND",
            headers,
            gson.toJson(message)
        )

        stompClient
            .send(frame)
            .subscribe()
    }

    data class Device(
        val id: String,
        val type: Type,
        val pairedId: String
    ) {
        enum class Type {
            TELEVISION, PHONE
        }
    }

    /**
     * type holds the subclass's simple name, which processPayload compares when choosing the class
     * to parse into.
     */
    sealed class Message(
        val id: String,
        val sender: String,
        var status: Status = Status.NEW,
        val type: String
    ) {
        /**
         * Identity rests on id alone, so a Data and a State sharing an id are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Message) return false

            return id == other.id
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        class Data(
            id: String,
            sender: String,
            state: Status,
            val text: String
        ) : Message(
            id = id,
            sender = sender,
            status = state,
            type = Data::class.java.simpleName
        )

        class State(
            id: String,
            sender: String,
            state: Status
        ) : Message(
            id = id,
            sender = sender,
            status = state,
            type = State::class.java.simpleName
        )

        /**
         * Error passes no status, so it keeps the default NEW.
         */
        class Error(
            id: String,
            sender: String,
            val errorText: String
        ) : Message(
            id = id,
            sender = sender,
            type = Error::class.java.simpleName
        )

        enum class Status { DELIVERED, HANDLED, NEW }
    }
}
