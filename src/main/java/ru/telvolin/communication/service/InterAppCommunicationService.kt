package ru.telvolin.communication.service

import android.content.Context
import android.util.Log

import c6.a_2
import c6.e_2
import c6.o_2

import hg.g_2

import ig.b_2
import ig.c_2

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

import r6.t1_2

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

import u7.n_2

import util.ApiHelpers

class InterAppCommunicationService(private val context: Context) {

    companion object {
        const val SERVICE_URL = "wss://remoteplay.example/ws/"

        const val MESSAGE_ID_HEADER = "Message-Id"
        const val RESPONSE_TO_HEADER = "Response-To"
        const val ACK_TO_HEADER = "Ack-to"

        const val RETRY_INTERVAL_MS = 1000L
        const val TIMEOUT_MS = 2500L
    }

    private lateinit var stompClient: g_2
    private lateinit var thisDeviceTopic: String
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private val sentMessageIdsAcknowledged: a_2 = o_2(e_2.c().apply { a() })

    private val receivedMessageIdsProcessed: a_2 = o_2(e_2.c().apply { a() })

    init {
        EventBus.getDefault().register(this)
        subscribe()
    }

    fun getDeviceId() = ApiHelpers.deviceId(context)

    private fun processPayload(payload: String, headers: List<b_2>) {
        executor.execute {
            try {
                val currentTime = Date().time
                Log.i("stomp", "payload -> $payload")
                val responseMessageId = headers.find {
                    it.a == RESPONSE_TO_HEADER
                }?.b

                if (responseMessageId != null) {
                    (sentMessageIdsAcknowledged as o_2).a.put(responseMessageId, currentTime)
                }

                val messageId = headers.find {
                    it.a == MESSAGE_ID_HEADER
                }?.b

                if (messageId != null) {
                    // Duplicate delivery of an already handled message
                    if ((receivedMessageIdsProcessed as o_2).a(messageId) != null) {
                        return@execute
                    }

                    (receivedMessageIdsProcessed as o_2).a.put(messageId, currentTime)
                    val ackTopic = headers.first {
                        it.a == ACK_TO_HEADER
                    }.b

                    sendAck(ackTopic, messageId)
                }

                val data = n_2().c(CommunicationMessage::class.java, payload)

                if (data?.type != null) {
                    when (data.type) {
                        "SessionData" -> {
                            val sessionData = n_2().c(SessionData::class.java, payload)
                            Log.i("APP#ACME#MIVIVIA#LOGS", "Stomp#Responce -> $sessionData")
                            EventBus.getDefault().post(NotificationReceived(sessionData))
                        }
                        "connect_request" -> EventBus.getDefault().post(ConnectRequestReceived(n_2().c(
                                ConnectRequest::class.java, payload)))
                        "connect_response" -> EventBus.getDefault().post(ConnectResponseReceived(n_2().c(
                                ConnectResponse::class.java, payload)))
                        "pair_request" -> EventBus.getDefault().post(PairingRequestReceived(n_2().c(
                                PairingRequest::class.java, payload)))
                        "pairing_response" -> EventBus.getDefault().post(PairingResponseReceived(n_2().c(
                                PairingResponse::class.java, payload)))
                        "payment_available" -> EventBus.getDefault().post(PaymentFrameAvailableReceived(n_2().c(
                                PaymentFrameAvailable::class.java, payload)))
                    }
                }
            } catch (e: Exception) {
                Log.e("stomp", "error -> ${e.message}", e)
            }
        }
    }

    private fun sendAck(destination: String, receivedMessageId: String) {
        t8.a_2(stompClient.g(c_2(
            "SEND",
            arrayListOf(
                b_2("destination", destination),
                b_2("content-type", "application/json"),
                b_2(RESPONSE_TO_HEADER, receivedMessageId)
            ),
            " "
        )), { e: Throwable ->
            Log.e("APP#ACME#MIVIVIA#LOGS", "#Error -> ${e.message}", e)
        }, 2).b()
    }

    // Resends the message until the receiver acknowledges it or the timeout runs out
    private suspend fun sendToDevice(deviceId: String, message: CommunicationMessage) {
        val messageId = UUID.randomUUID().toString()
        sendInternal(deviceId, message, messageId)
        val start = Date().time
        var tries = 1
        var elapsed = 0L

        while (elapsed < TIMEOUT_MS) {
            if ((sentMessageIdsAcknowledged as o_2).a(messageId) != null) {
                return
            }

            if (elapsed > RETRY_INTERVAL_MS * tries) {
                sendInternal(deviceId, message, messageId)
                tries += 1
            }

            delay(10)
            elapsed = Date().time - start
        }

        throw IOException("Request timeout")
    }

    private fun sendInternal(deviceId: String, message: CommunicationMessage, messageId: String) {
        t8.a_2(stompClient.g(c_2(
            "SEND",
            arrayListOf(
                b_2("destination", "/topic/device/$deviceId/"),
                b_2("content-type", "application/json"),
                b_2(MESSAGE_ID_HEADER, messageId),
                b_2(ACK_TO_HEADER, thisDeviceTopic)
            ),
            n_2().i(message)
        )), { e: Throwable ->
            Log.e("APP#ACME#MIVIVIA#LOGS", "#Error -> ${e.message}", e)
        }, 2).b()
    }

    private fun subscribe() {
        val deviceId = getDeviceId()

        stompClient = t1_2.F(1).apply {
            j.e = 5000
            j.d = 5000
        }

        // Reconnects after a delay when the lifecycle reports state 2
        stompClient.i.e().a(
            a9.a_2(
            { connectionStatus ->
                if (connectionStatus.a == 2) {
                    scheduledExecutorService.schedule(Runnable {
                        startConnection(deviceId)
                    }, RETRY_INTERVAL_MS, TimeUnit.MILLISECONDS)
                }
            }, q8.b_2.e
        ))

        executor.execute {
            startConnection(deviceId)
        }
    }

    private fun startConnection(deviceId: String) {
        if (stompClient.e()) {
            stompClient.f()
        } else {
            stompClient.a()
        }

        thisDeviceTopic = "/topic/device/$deviceId/"

        stompClient.h(thisDeviceTopic).a(a9.a_2({
            processPayload(it.c, it.b)
        }, { t ->
            Log.e("stomp", t.message, t)
        }))
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onServiceRequest(req: GetCommunicationServiceRequest) {
        EventBus.getDefault().post(GetCommunicationServiceResponse(this))
    }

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

    suspend fun sendSessionData(deviceId: String, sessionData: SessionData) {
        sendToDevice(deviceId, sessionData)
    }

    suspend fun sendTick(deviceId: String) = withContext(Dispatchers.IO) {
        sendToDevice(deviceId, StompTick(getDeviceId()))
    }
}
