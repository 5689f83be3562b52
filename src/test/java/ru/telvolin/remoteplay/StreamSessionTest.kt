package ru.telvolin.remoteplay

import android.util.Base64
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import android.widget.TextView
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.mivivia_tv.common.contracts.StreamActivityResultContract
import ru.telvolin.remoteplay.ui.view.CursorView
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
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import ru.telvolin.stubs.stomp.StompRelayServer
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient

/**
 * J11 + J12 + J13: the app's connection service signals over STOMP with a host (played here by the test, on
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
        if (::host.isInitialized) host.disconnect()
        System.clearProperty(Stomp.BACKEND_PROPERTY)
        server.close()
    }

    private fun b64(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP)

    /** The remote computer pc42 on the relay: on "enabled" it sends init, on "init_webrtc" its offer. */
    private fun startHost(): LinkedBlockingQueue<JSONObject> {
        System.setProperty(Stomp.BACKEND_PROPERTY, server.url())
        EventBus.getDefault().register(subscriber)
        DataChannel.SENT.clear()
        val fromClient = LinkedBlockingQueue<JSONObject>()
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
        return fromClient
    }

    @Test
    fun offerAnswerThenGamepadInputReachesDataChannel() {
        val fromClient = startHost()
        val service = (RuntimeEnvironment.getApplication() as MiviviaTvApplication).connectionService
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

        // The host's stats message reaches the quality service, which then reports the offered
        // resolutions and the current preset to the settings screens.
        val hostSide = LinkedBlockingQueue<DataChannel>()
        DataChannel.setTransport { ch, _ -> hostSide.add(ch) }
        InputSender.sendKeyboardLocaleRequest()
        val reports = LinkedBlockingQueue<StreamQualityResponse>()
        val settingsScreen = object { @Subscribe fun on(r: StreamQualityResponse) { reports.add(r) } }
        EventBus.getDefault().register(settingsScreen)
        val stats = JSONObject("{ping:'12',serverfps:60,grabber_name:'dxgi',serverqueuefps:60,target_bitrate:10485760,grab:1," +
            "encodefull:4,sendsamples_video:1,sendsamples_audio:0,manufacturer:'nvenc'}")
        hostSide.poll(5, TimeUnit.SECONDS)!!.receive(stats.put("id", "stats").put("fps", 60).put("preset", "ULTRA")
            .put("resolutions", JSONArray().put(JSONArray().put(1920).put(1080))).toString())
        EventBus.getDefault().post(StreamQualityRequest())
        val report = generateSequence { reports.poll(5, TimeUnit.SECONDS) }.first { it.currentQuality == QualityValue.ULTRA }
        assertEquals(1920, report.possibleResolutions[0].width)
        EventBus.getDefault().unregister(settingsScreen)
        DataChannel.setTransport(null)
        service.disconnect(null)
    }

    /**
     * J11/J12 on the stream screen: StreamActivity, launched as TvActivity launches it, shows the
     * service's video in its renderer, and a gamepad key, a captured mouse move and typed text
     * reach the host as InputSender's JSON.
     */
    @Test
    fun streamScreenShowsVideoAndForwardsInput() {
        startHost()
        val app = RuntimeEnvironment.getApplication() as MiviviaTvApplication
        app.connectionService.init("pc42", false, 3, 0)
        app.connectionService.startConnecting()
        assertNotNull("no CONNECTED", connected.poll(10, TimeUnit.SECONDS))

        val intent = StreamActivityResultContract().createIntent(app, R.navigation.tv_stream_navigation)
        val activity = Robolectric.buildActivity(StreamActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).isInitialized)
        assertEquals(R.id.tv_stream_navigation, StreamActivity.navControllerOf(activity)!!.graph.id)
        assertEquals(R.id.miviviaTvStreamNavigationFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
        DataChannel.SENT.clear()

        val pad0 = InputDevice.Builder().setId(7).setName("Gamepad").setProductId(2835).setSources(InputDevice.SOURCE_GAMEPAD).build()
        val key = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, pad0.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
        shadowOf(key).setDevice(pad0)
        assertTrue(activity.dispatchKeyEvent(key))
        // An all-released state goes first (the pad's initial state), then the pressed A (button 0).
        assertEquals(0, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(0))
        assertEquals(1, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(0))

        // A captured mouse move: the cursor view first learns the stream resolution and layout,
        // then sends the absolute position with the frame size.
        val cursor = activity.findViewById<CursorView>(R.id.cursor_view)
        val props = arrayOf(MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_MOUSE })
        val coords = arrayOf(MotionEvent.PointerCoords().apply { x = 5f; y = 3f })
        var position: JSONObject? = null
        for (i in 0 until 20) {
            val move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE_RELATIVE, 0)
            cursor.onCapturedPointerEvent(move)
            shadowOf(Looper.getMainLooper()).idle()
            position = generateSequence { DataChannel.SENT.poll(200, TimeUnit.MILLISECONDS) }.map { JSONObject(it) }
                .firstOrNull { it.getString("id") == "mousemove" && it.getJSONObject("data").getString("controls_type") == "default" }
            if (position != null) break
        }
        assertNotNull("no mouse position sent", position)
        assertEquals(PeerConnection.FRAME_WIDTH, position!!.getJSONObject("data").getInt("frameWidth"))

        cursor.onCreateInputConnection(EditorInfo()).commitText("A", 1)
        assertEquals("QQA=", sent { it.getString("id") == "unicode_input" }.getJSONObject("data").getString("input"))

        // Holding Select past the threshold asks for the stats: the start screen opens them.
        EventBus.getDefault().post(ru.telvolin.remoteplay.input.event.StatsOpenRequest())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.streamStatsFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
        app.connectionService.disconnect(null)
    }

    private fun sent(match: (JSONObject) -> Boolean): JSONObject =
        generateSequence { DataChannel.SENT.poll(5, TimeUnit.SECONDS) }.map { JSONObject(it) }.first(match)
}
