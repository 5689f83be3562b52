/*
 * Carries JSON messages between devices over a STOMP WebSocket, where each device listens on its
 * own /topic/device/<id>/ topic. Construction registers with EventBus and builds the client, and
 * startConnection, reachable through the companion functions, opens the connection and subscribes
 * this device's topic. Outgoing messages get a Message-Id and an Ack-to topic and are resent until
 * a frame whose Response-To header carries that id arrives. Incoming frames are handled one at a
 * time on a single executor thread: they are deduplicated by Message-Id, acknowledged, decoded by
 * their type field and posted as EventBus events.
 */
package ru.telvolin.communication.service

import android.content.Context
import android.util.Log

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.gson.Gson

import io.reactivex.internal.functions.Functions

import java.io.IOException
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ru.telvolin.communication.event.ConnectRequestReceived
import ru.telvolin.communication.event.ConnectResponseReceived
import ru.telvolin.communication.event.GetCommunicationServiceRequest
import ru.telvolin.communication.event.GetCommunicationServiceResponse
import ru.telvolin.communication.event.NotificationReceived
import ru.telvolin.communication.event.PairingRequestReceived
import ru.telvolin.communication.event.PairingResponseReceived
import ru.telvolin.communication.event.PaymentFrameAvailableReceived
import ru.telvolin.communication.message.CommunicationMessage
import ru.telvolin.communication.message.ConnectRequest
import ru.telvolin.communication.message.ConnectResponse
import ru.telvolin.communication.message.PairingRequest
import ru.telvolin.communication.message.PairingResponse
import ru.telvolin.communication.message.PaymentFrameAvailable
import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.message.StompTick

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

class InterAppCommunicationService(private val context: Context) {

    companion object {
        const val SERVICE_URL = "wss://remoteplay.example/ws/"

        const val MESSAGE_ID_HEADER = "Message-Id"
        const val RESPONSE_TO_HEADER = "Response-To"
        const val ACK_TO_HEADER = "Ack-to"

        const val RETRY_INTERVAL_MS = 1000L
        const val TIMEOUT_MS = 2500L

        /**
         * These JvmStatic wrappers let code outside the class reach the private startConnection
         * and processPayload; both connection functions behave identically.
         */
        @JvmStatic
        fun startConnectionFromSubscribe(service: InterAppCommunicationService, deviceId: String) = service.startConnection(deviceId)

        @JvmStatic
        fun restartConnection(service: InterAppCommunicationService, deviceId: String) = service.startConnection(deviceId)

        @JvmStatic
        fun dispatchStompFrame(service: InterAppCommunicationService, frame: StompMessage) = service.processPayload(frame.payload, frame.stompHeaders)
    }

    /**
     * Created in subscribe during init, so it is set before any other member can use it.
     */
    private lateinit var stompClient: StompClient
    /**
     * Set only in startConnection; sendInternal reads it for the Ack-to header, so sending before
     * a connection is started throws UninitializedPropertyAccessException.
     */
    private lateinit var thisDeviceTopic: String
    /**
     * One worker thread, so incoming frames are processed strictly in order and the duplicate
     * check and insert below cannot interleave.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Maps ids of our sent messages to the time their acknowledgement arrived; sendToDevice polls
     * it.
     */
    private val sentMessageIdsAcknowledged: Cache<String, Long> = CacheBuilder.newBuilder().build()

    /**
     * Maps ids of received messages to the time they were first processed, so redelivered copies
     * are dropped.
     */
    private val receivedMessageIdsProcessed: Cache<String, Long> = CacheBuilder.newBuilder().build()

    /**
     * Runs after the property initializers, so both executors already exist when subscribe
     * schedules work on them.
     */
    init {
        EventBus.getDefault().register(this)
        subscribe()
    }

    fun getDeviceId() = SystemVariablesHelper.getDeviceId(context)

    private fun processPayload(payload: String, headers: List<StompHeader>) {
        executor.execute {
            try {
                val currentTime = Date().time
                Log.i("stomp", "payload -> $payload")
                // A Response-To header means the frame acknowledges one of our messages; recording
                // it ends the retry loop in sendToDevice.
                val responseMessageId = headers.find {
                    it.key == RESPONSE_TO_HEADER
                }?.value

                if (responseMessageId != null) {
                    sentMessageIdsAcknowledged.put(responseMessageId, currentTime)
                }

                val messageId = headers.find {
                    it.key == MESSAGE_ID_HEADER
                }?.value

                // Acknowledgement frames built by sendAck carry no Message-Id, so they are never
                // acknowledged back.
                if (messageId != null) {
                    // Duplicate delivery of an already handled message
                    if (receivedMessageIdsProcessed.getIfPresent(messageId) != null) {
                        return@execute
                    }

                    receivedMessageIdsProcessed.put(messageId, currentTime)
                    // first throws when the Ack-to header is absent; the catch at the end logs it
                    // and the payload is not decoded.
                    val ackTopic = headers.first {
                        it.key == ACK_TO_HEADER
                    }.value

                    sendAck(ackTopic, messageId)
                }

                // The payload is parsed once only to read type, then parsed again into the
                // concrete class that type names; unknown types are ignored.
                val data = Gson().fromJson(payload, CommunicationMessage::class.java)

                // The safe call covers a null parse result, which a blank acknowledgement body can
                // produce.
                if (data?.type != null) {
                    when (data.type) {
                        "SessionData" -> {
                            val sessionData = Gson().fromJson(payload, SessionData::class.java)
                            Log.i("APP#ACME#MIVIVIA#LOGS", "Stomp#Responce -> $sessionData")
                            EventBus.getDefault().post(NotificationReceived(sessionData))
                        }
                        "connect_request" -> EventBus.getDefault().post(ConnectRequestReceived(Gson().fromJson(payload,
                                ConnectRequest::class.java)))
                        "connect_response" -> EventBus.getDefault().post(ConnectResponseReceived(Gson().fromJson(payload,
                                ConnectResponse::class.java)))
                        "pair_request" -> EventBus.getDefault().post(PairingRequestReceived(Gson().fromJson(payload,
                                PairingRequest::class.java)))
                        "pairing_response" -> EventBus.getDefault().post(PairingResponseReceived(Gson().fromJson(payload,
                                PairingResponse::class.java)))
                        "payment_available" -> EventBus.getDefault().post(PaymentFrameAvailableReceived(Gson().fromJson(payload,
                                PaymentFrameAvailable::class.java)))
                    }
                }
            } catch (e: Exception) {
                Log.e("stomp", "error -> ${e.message}", e)
            }
        }
    }

    /**
     * Replies on the sender's Ack-to topic, echoing its Message-Id as Response-To so the sender
     * stops resending.
     */
    private fun sendAck(destination: String, receivedMessageId: String) {
        stompClient.send(StompMessage(
            "SEND",
            arrayListOf(
                StompHeader("destination", destination),
                StompHeader("content-type", "application/json"),
                StompHeader(RESPONSE_TO_HEADER, receivedMessageId)
            ),
            " "
        )).subscribe({}, { e: Throwable ->
            Log.e("APP#ACME#MIVIVIA#LOGS", "#Error -> ${e.message}", e)
        })
    }

    // Resends the message until the receiver acknowledges it or the timeout runs out
    private suspend fun sendToDevice(deviceId: String, message: CommunicationMessage) {
        // The same id is reused for every resend, so the receiver deduplicates the copies and any
        // single acknowledgement counts.
        val messageId = UUID.randomUUID().toString()
        sendInternal(deviceId, message, messageId)
        val start = Date().time
        var tries = 1
        var elapsed = 0L

        while (elapsed < TIMEOUT_MS) {
            if (sentMessageIdsAcknowledged.getIfPresent(messageId) != null) {
                return
            }

            // With a 1000 ms interval and a 2500 ms timeout, resends happen once elapsed passes
            // 1000 and again past 2000, so at most three copies go out before the timeout.
            if (elapsed > RETRY_INTERVAL_MS * tries) {
                sendInternal(deviceId, message, messageId)
                tries += 1
            }

            // Polls every 10 ms; delay suspends instead of blocking the thread.
            delay(10)
            elapsed = Date().time - start
        }

        // Reached only when no acknowledgement arrived within TIMEOUT_MS; the IOException
        // propagates to the send* caller.
        throw IOException("Request timeout")
    }

    /**
     * Addresses the target device's own topic and names ours in Ack-to, so the receiver knows
     * where to send the acknowledgement.
     */
    private fun sendInternal(deviceId: String, message: CommunicationMessage, messageId: String) {
        stompClient.send(StompMessage(
            "SEND",
            arrayListOf(
                StompHeader("destination", "/topic/device/$deviceId/"),
                StompHeader("content-type", "application/json"),
                StompHeader(MESSAGE_ID_HEADER, messageId),
                StompHeader(ACK_TO_HEADER, thisDeviceTopic)
            ),
            Gson().toJson(message)
        )).subscribe({}, { e: Throwable ->
            Log.e("APP#ACME#MIVIVIA#LOGS", "#Error -> ${e.message}", e)
        })
    }

    private fun subscribe() {
        val deviceId = getDeviceId()

        // Both sides use a 5000 ms heartbeat, so a dead socket is detected and reported as CLOSED.
        stompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, SERVICE_URL)
            .withServerHeartbeat(5000).withClientHeartbeat(5000)

        // Reconnects after a delay when the lifecycle reports state 2 (CLOSED)
        stompClient.lifecycle().subscribe(
            { connectionStatus ->
                if (connectionStatus.type == LifecycleEvent.Type.CLOSED) {
                    // Retries are passed a 1 and go through the scheduled executor after
                    // RETRY_INTERVAL_MS; the first attempt, passed a 0, runs immediately.
                    scheduledExecutorService.schedule(ServiceCallTask(this, deviceId, 1),
                        RETRY_INTERVAL_MS, TimeUnit.MILLISECONDS)
                }
            }, Functions.ON_ERROR_MISSING
        )

        executor.execute(ServiceCallTask(this, deviceId, 0))
    }

    /**
     * Reconnects an open client and connects a closed one before subscribing, so the topic
     * subscription is made on the live connection.
     */
    private fun startConnection(deviceId: String) {
        if (stompClient.isConnected) {
            stompClient.reconnect()
        } else {
            stompClient.connect()
        }

        thisDeviceTopic = "/topic/device/$deviceId/"

        stompClient.topic(thisDeviceTopic).subscribe({
            processPayload(it.payload, it.stompHeaders)
        }, { t ->
            Log.e("stomp", t.message, t)
        })
    }

    /**
     * POSTING delivers on the poster's thread, so the response carrying this instance is posted
     * before post returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onServiceRequest(req: GetCommunicationServiceRequest) {
        EventBus.getDefault().post(GetCommunicationServiceResponse(this))
    }

    /**
     * Each send* call moves to Dispatchers.IO, stamps the message with this device's id as sender
     * and suspends until acknowledged or timed out.
     */
    suspend fun sendConnectRequest(deviceId: String, hash: String) = withContext(Dispatchers.IO) {
        sendToDevice(deviceId, ConnectRequest(getDeviceId(), hash))
    }

    suspend fun sendConnectResponse(deviceId: String, result: Boolean) = withContext(Dispatchers.IO) {
        sendToDevice(deviceId, ConnectResponse(getDeviceId(), result))
    }

    suspend fun sendPairingRequest(deviceId: String) = withContext(Dispatchers.IO) {
        sendToDevice(deviceId, PairingRequest(getDeviceId()))
    }

    suspend fun sendPairingResponse(deviceId: String, result: Boolean) = withContext(Dispatchers.IO) {
        sendToDevice(deviceId, PairingResponse(getDeviceId(), result))
    }

    suspend fun sendPaymentAvailable(deviceId: String, paymentUrl: String, orderId: Long, price: String) = withContext(Dispatchers.IO) {
        sendToDevice(deviceId, PaymentFrameAvailable(getDeviceId(), paymentUrl, orderId, price))
    }

    /**
     * Unlike the others, this one sends the caller's SessionData as given and stays on the
     * caller's dispatcher.
     */
    suspend fun sendSessionData(deviceId: String, sessionData: SessionData) {
        sendToDevice(deviceId, sessionData)
    }

    /**
     * Goes through the same acknowledge-and-retry path, so a missing acknowledgement raises the
     * same timeout.
     */
    suspend fun sendTick(deviceId: String) = withContext(Dispatchers.IO) {
        sendToDevice(deviceId, StompTick(getDeviceId()))
    }
}
