package ru.telvolin.remoteplay

import android.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.DataChannel
import quality.QualityValue
import ru.telvolin.remoteplay.input.InputSender
import ru.telvolin.remoteplay.network.qualitycontrol.model.ChangeQualityValueMessage
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import ru.telvolin.stubs.stomp.StompRelayServer
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient

/**
 * J11 + J12 + J13: the connection service signals over STOMP with a host (played here by the test, on
 * the stand-in relay), answers its offer, gets the first frame (CONNECTED), and a gamepad report
 * then arrives on the data channel as the JSON InputSender builds, as do a
 * mouse move, typed text and a quality change.
 */
@RunWith(RobolectricTestRunner::class)
class StreamSessionTest {
    private val server = StompRelayServer().start()
    private val connected = LinkedBlockingQueue<RemoteplayConnectionService.ConnectedEvent>()
    private val subscriber = object {
        @Subscribe fun onConnected(e: RemoteplayConnectionService.ConnectedEvent) { connected.add(e) }
    }
    private lateinit var host: StompClient

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(subscriber)
        host.disconnect()
        System.clearProperty(Stomp.BACKEND_PROPERTY)
        server.close()
    }

    private fun b64(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP)

    @Test
    fun offerAnswerThenGamepadInputReachesDataChannel() {
        System.setProperty(Stomp.BACKEND_PROPERTY, server.url())
        EventBus.getDefault().register(subscriber)
        DataChannel.SENT.clear()
        val fromClient = LinkedBlockingQueue<JSONObject>()

        // The remote computer: on "enabled" it sends init, on "init_webrtc" its offer.
        host = Stomp.over(Stomp.ConnectionProvider.JWS, "wss://signaling.example/ws/")
        host.connect()
        host.topic("/topic/pc42/server").subscribe { m ->
            val msg = JSONObject(m.payload)
            fromClient.add(msg)
            val reply = "/topic/" + msg.optString("client_hash") + "/client"
            when (msg.getString("id")) {
                "enabled" -> host.send(reply, JSONObject().put("id", "init")
                    .put("data", JSONArray().put("[{\"urls\":\"stun:127.0.0.1:3478\"}]").toString()).toString()).subscribe()
                "init_webrtc" -> host.send(reply, JSONObject().put("id", "offer").put("data", b64(JSONObject()
                    .put("type", "offer")
                    .put("sdp", "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n"))).toString()).subscribe()
            }
        }
        Thread.sleep(500)

        val service = RemoteplayConnectionService(RuntimeEnvironment.getApplication())
        service.init("pc42", false, 3, 0)
        service.startConnecting()

        assertNotNull("no CONNECTED", connected.poll(10, TimeUnit.SECONDS))
        assertEquals(RemoteplayConnectionService.Status.CONNECTED, service.currentStatus)
        val ids = generateSequence { fromClient.poll(5, TimeUnit.SECONDS) }.take(3).map { it.getString("id") }.toList()
        assertEquals(listOf("enabled", "init_webrtc", "answer"), ids)

        InputSender.sendGamepadReport(listOf(1, 0), listOf(0.5, -1.0), 0.0, 1.0, false, 1)
        val sent = JSONObject(DataChannel.SENT.poll(5, TimeUnit.SECONDS)!!)
        assertEquals("gamepad", sent.getString("id"))
        assertEquals(1, sent.getInt("index"))
        assertEquals("[1,0]", sent.getJSONObject("state").getJSONArray("buttons").toString())
        assertEquals(1.0, sent.getJSONObject("state").getDouble("leftTrigger"), 0.0)
        assertTrue(sent.getJSONObject("state").has("axes"))

        InputSender.sendMouseMove(3, -2)
        InputSender.sendUserInput("A")
        val move = JSONObject(DataChannel.SENT.poll(5, TimeUnit.SECONDS)!!)
        assertEquals("mousemove", move.getString("id"))
        assertEquals("lock", move.getJSONObject("data").getString("controls_type"))
        assertEquals("QQA=", JSONObject(DataChannel.SENT.poll(5, TimeUnit.SECONDS)!!).getJSONObject("data").getString("input"))

        // J13: a graphics quality change from the settings goes out as its data-channel command
        // (the connection service runs the quality service).
        EventBus.getDefault().post(ChangeQualityValueMessage(QualityValue.HIGH))
        assertEquals("set_highquality", JSONObject(DataChannel.SENT.poll(5, TimeUnit.SECONDS)!!).getString("id"))
        service.disconnect(null)
    }
}
