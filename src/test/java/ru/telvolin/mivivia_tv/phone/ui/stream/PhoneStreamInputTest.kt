package ru.telvolin.mivivia_tv.phone.ui.stream

import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.webrtc.DataChannel
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.mivivia_tv.common.contracts.StreamActivityResultContract
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import ru.telvolin.stubs.stomp.StompRelayServer
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * J12 on the phone: the stream screen PhoneActivity launches (StreamActivity on phone_stream_navigation)
 * starts on the phone's virtual gamepad; its buttons and a drag on its touchpad send input on the data channel
 * (the touchpad's clicks and scroll: StreamSessionTest).
 */
@RunWith(RobolectricTestRunner::class)
class PhoneStreamInputTest {
    private val server = StompRelayServer().start()
    private val connected = LinkedBlockingQueue<RemoteplayConnectionService.ConnectedEvent>()
    private val subscriber = object {
        @Subscribe fun onConnected(e: RemoteplayConnectionService.ConnectedEvent) { connected.add(e) }
    }
    private lateinit var host: StompClient
    private val app get() = RuntimeEnvironment.getApplication() as MiviviaTvApplication

    @After
    fun tearDown() {
        app.connectionService.disconnect(null)
        EventBus.getDefault().unregister(subscriber)
        if (::host.isInitialized) host.disconnect()
        System.clearProperty(Stomp.BACKEND_PROPERTY)
        server.close()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** The remote computer pc42 answers on the relay; the app connects to it, then the phone's stream screen opens. */
    private fun openPhoneStream(): StreamActivity {
        System.setProperty(Stomp.BACKEND_PROPERTY, server.url())
        EventBus.getDefault().register(subscriber)
        host = Stomp.over(Stomp.ConnectionProvider.JWS, "wss://signaling.example/ws/")
        host.connect()
        host.topic("/topic/pc42/server").subscribe { m ->
            val msg = JSONObject(m.payload)
            val reply = "/topic/" + msg.optString("client_hash") + "/client"
            when (msg.getString("id")) {
                "enabled" -> host.send(reply, JSONObject().put("id", "init")
                    .put("data", JSONArray().put("[{\"urls\":\"stun:127.0.0.1:3478\"}]").toString()).toString()).subscribe()
                "init_webrtc" -> host.send(reply, JSONObject().put("id", "offer").put("data", Base64.encodeToString(JSONObject()
                    .put("type", "offer").put("sdp", "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n")
                    .toString().toByteArray(), Base64.NO_WRAP)).toString()).subscribe()
            }
        }
        Thread.sleep(500)
        app.connectionService.init("pc42", false, 3, 0)
        app.connectionService.startConnecting()
        assertNotNull("no CONNECTED", connected.poll(10, TimeUnit.SECONDS))
        val intent = StreamActivityResultContract().createIntent(app, R.navigation.phone_stream_navigation)
        val activity = Robolectric.buildActivity(StreamActivity::class.java, intent).setup().get()
        frames()
        assertEquals(R.id.virtualGamepadFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
        DataChannel.SENT.clear()
        return activity
    }

    /** A press and release of the phone pad's A button reach the host as button 0 down, then up. */
    @Test
    fun virtualGamepadButtonReachesHost() {
        val activity = openPhoneStream()
        val a = activity.findViewById<View>(R.id.vgamepad_a_btn)
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(1, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(0))
        a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(0, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(0))
    }

    /** The pad's menu opens the touchpad: a drag on it moves the host's mouse (the stream's cursor sends the position). */
    @Test
    fun touchpadDragMovesHostMouse() {
        val activity = openPhoneStream()
        activity.findViewById<View>(R.id.virtual_trackpad_menu_item).performClick()
        frames()
        assertEquals(R.id.virtualTouchpadFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
        val pad = activity.findViewById<View>(R.id.trackpad_area)
        DataChannel.SENT.clear()
        var move: JSONObject? = null
        for (i in 0 until 20) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60f, 40f, 0))
            frames()
            move = generateSequence { DataChannel.SENT.poll(200, TimeUnit.MILLISECONDS) }.map { JSONObject(it) }
                .firstOrNull { it.getString("id") == "mousemove" }
            if (move != null) break
        }
        assertNotNull("no mouse move sent", move)
    }

    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    private fun sent(match: (JSONObject) -> Boolean): JSONObject =
        generateSequence { DataChannel.SENT.poll(5, TimeUnit.SECONDS) }.map { JSONObject(it) }.first(match)
}
