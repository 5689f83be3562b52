package ru.telvolin.remoteplay

import ru.telvolin.mivivia_tv.start.idleUntil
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
import ru.telvolin.mivivia_tv.start.waitUntil
import ru.telvolin.mivivia_tv.start.paidSession
import ru.telvolin.mivivia_tv.start.returnFromStream
import ru.telvolin.mivivia_tv.start.nextStream
import ru.telvolin.mivivia_tv.start.networkUp
import ru.telvolin.mivivia_tv.start.tvStream
import ru.telvolin.mivivia_tv.start.phoneStream
import ru.telvolin.mivivia_tv.start.remote
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/**
 * J11 + J12 + J13: the app's connection service signals over STOMP with the remote computer of a paid
 * session (the stand-in's, on its relay), answers its offer, gets the first frame (CONNECTED), and a gamepad report
 * then arrives on the data channel as the JSON InputSender builds, as do a
 * mouse move, typed text and a quality change.
 */
@RunWith(RobolectricTestRunner::class)
class StreamSessionTest {
    @get:org.junit.Rule val test = org.junit.rules.TestName()
    private lateinit var backend: Backend

    /** The phone's computers screen measures a listed STUN host (phoneBackend); the TV's start lists none. */
    @org.junit.Before
    fun start() {
        backend = if (test.methodName.startsWith("tv")) Backend.start().useAsAppBackend() else ru.telvolin.mivivia_tv.phone.app.phoneBackend()
    }
    private val connected = LinkedBlockingQueue<RemoteplayConnectionService.ConnectedEvent>()
    private val subscriber = object {
        @Subscribe fun onConnected(e: RemoteplayConnectionService.ConnectedEvent) { connected.add(e) }
    }
    private var hash: String? = null
    private val app get() = RuntimeEnvironment.getApplication() as MiviviaTvApplication
    /** A plain pad (gamepad source), as the stream sees a connected Xbox-style controller. */
    private val gamepad = InputDevice.Builder().setId(7).setName("Gamepad").setProductId(2835).setSources(InputDevice.SOURCE_GAMEPAD).build()

    @After
    fun tearDown() {
        app.connectionService.disconnect(null)
        EventBus.getDefault().unregister(subscriber)
        System.clearProperty("robolectric.useRealSpinnerSelection")
        // The screens and services of this test stay on the process-wide bus, and the phone's on its database and
        // view-model factory; the next test's application starts on fresh ones.
        ru.telvolin.mivivia_tv.phone.app.closePhone(backend)
    }

    /** A paid session of a signed-in user: its remote computer (the stand-in's) answers the signalling. */
    private fun startHost(): String {
        EventBus.getDefault().register(subscriber)
        DataChannel.SENT.clear()
        return paidSession(backend, "+79990000033").also { hash = it }
    }

    @Test
    fun offerAnswerThenGamepadInputReachesDataChannel() {
        val hash = startHost()
        val service = app.connectionService
        service.init(hash, false, 3, 0)
        service.startConnecting()

        assertNotNull("no CONNECTED", connected.poll(10, TimeUnit.SECONDS))
        assertEquals(RemoteplayConnectionService.Status.CONNECTED, service.currentStatus)
        fun ids() = backend.relay.sent.filter { it.findHeader("destination") == "/topic/$hash/server" }.map { JSONObject(it.payload).getString("id") }
        waitUntil { ids().size >= 3 }
        val ids = ids().take(3)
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
    }

    /**
     * J11/J12 on the stream screen: StreamActivity, launched as TvActivity launches it, shows the
     * service's video in its renderer, and a gamepad key, a captured mouse move and typed text
     * reach the host as InputSender's JSON.
     */
    @Test
    fun streamScreenShowsVideoAndForwardsInput() {
        val activity = openStream().get()
        assertTrue(activity.findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).isInitialized)
        assertEquals(R.id.tv_stream_navigation, StreamActivity.navControllerOf(activity)!!.graph.id)
        assertEquals(R.id.miviviaTvStreamNavigationFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
        DataChannel.SENT.clear()

        val pad0 = gamepad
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
    }

    /**
     * The phone's stream screen (StreamActivity on phone_stream_navigation, as PhoneActivity launches
     * it): its virtual gamepad's menu opens the settings panel (imageSettingsFragment).
     */
    private fun openSettingsPanel(): Pair<StreamActivity, ru.telvolin.mivivia_tv.phone.ui.stream.StreamSettingsFragment> {
        val activity = openFromPad(R.id.settings_menu_item, R.id.imageSettingsFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.virtual_input_fragment)!!
        return activity to host.childFragmentManager.primaryNavigationFragment as ru.telvolin.mivivia_tv.phone.ui.stream.StreamSettingsFragment
    }

    /** The phone's stream screen, on the screen its virtual gamepad's [menuItem] opens ([destination]). */
    private fun openFromPad(menuItem: Int, destination: Int): StreamActivity = openPhoneStream().also {
        it.findViewById<android.view.View>(menuItem).performClick()
        frames()
        assertEquals(destination, StreamActivity.navControllerOf(it)!!.currentDestination!!.id)
    }

    /** The phone's stream screen, from the phone's start (phoneStream), on its virtual gamepad. */
    private fun openPhoneStream(): StreamActivity = phoneStream(backend, "+79990000041").second.get().also {
        frames()
        assertEquals(R.id.virtualGamepadFragment, StreamActivity.navControllerOf(it)!!.currentDestination!!.id)
    }

    /** J12: the virtual gamepad's keyboard button opens the on-screen keyboard; a typed key reaches the host; Lang switches it to Russian. */
    @Test
    fun onScreenKeyboardTypesToHost() {
        val activity = openFromPad(R.id.keyboard_menu_item, R.id.virtualKeyboardFragment)
        DataChannel.SENT.clear()
        val keyboard = activity.findViewById<ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView>(R.id.searchKeyboard)
        fun keys(v: android.view.View): Sequence<android.view.View> =
            if (v is android.view.ViewGroup) (0 until v.childCount).asSequence().flatMap { keys(v.getChildAt(it)) } else sequenceOf(v)
        keys(keyboard).filterIsInstance<keyboard2.TextKey>().first { it.input == "q" }.performClick()
        val down = sent { it.getString("id") == "keydown" }
        assertEquals("KeyQ", down.getJSONObject("data").getString("code"))
        assertEquals("KeyQ", sent { it.getString("id") == "keyup" }.getJSONObject("data").getString("code"))
        // Every key of the layout reaches the host as its own key code, the last (⌫) as Backspace.
        fun typeEveryKey() = keys(keyboard).filter { it is keyboard2.TextKey || it is keyboard2.SpaceKey || it is keyboard2.BackspaceKey }
            .map { it.performClick(); sent { m -> m.getString("id") == "keydown" }.getJSONObject("data").getString("code") }.toList()
            .also { assertEquals("Backspace", it.last()); assertEquals(it.size, it.toSet().size) }
        typeEveryKey()
        // The Lang key asks the host to switch to Russian; once it answers, the keyboard shows the Russian keys and ж
        // reaches the host as the key it sits on (Semicolon).
        keys(keyboard).filterIsInstance<keyboard2.LangKey>().first().performClick()
        assertEquals("ru-RU", sent { it.getString("id") == "keyboard_locale_switch_request" }.getString("newLocale"))
        assertTrue(idleUntil { keys(keyboard).filterIsInstance<keyboard2.TextKey>().any { it.input == "ж" } })
        keys(keyboard).filterIsInstance<keyboard2.TextKey>().first { it.input == "ж" }.performClick()
        assertEquals("Semicolon", sent { it.getString("id") == "keydown" }.getJSONObject("data").getString("code"))
        typeEveryKey()
    }

    /**
     * Ending on the phone, from PhoneActivity: the pad menu's exit item ends the stream: the connection is closed and the
     * stream screen with it, and the phone goes back to the session's screen, whose finish shows the review.
     */
    @Test
    fun phoneExitItemEndsTheStream() {
        val (phone, stream) = phoneStream(backend, "+79990000034")
        val nav = phone.get().navController
        val activity = stream.get()
        frames()
        activity.findViewById<android.view.View>(R.id.exit_menu_item).performClick()
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(RemoteplayConnectionService.Status.CONNECTION_FINISHED, app.connectionService.currentStatus)
        // Back in the app, the session is still going: the phone shows its active-session screen.
        returnFromStream(phone, activity)
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.PActiveSessionFragment && phone.get().findViewById<android.view.View>(R.id.middleButton)?.isShown == true })
        phone.get().findViewById<android.view.View>(R.id.middleButton).performClick()
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.reviewQrLinkFragment })
        assertTrue(idleUntil { phone.get().findViewById<android.widget.TextView>(R.id.session_description)?.text?.startsWith("Сессия ") == true })
    }

    /** J12 on the phone: a press and release of the phone pad's A button reach the host as button 0 down, then up. */
    @Test
    fun phonePadButtonReachesHost() {
        val a = openPhoneStream().findViewById<android.view.View>(R.id.vgamepad_a_btn)
        DataChannel.SENT.clear()
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(1, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(0))
        a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(0, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(0))
        // R2 pressed: the host's button 7.
        a.rootView.findViewById<android.view.View>(R.id.r2TriggerView).dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertNotNull(sent { it.getString("id") == "gamepad" && it.getJSONObject("state").getJSONArray("buttons").getInt(7) == 1 })
    }

    /** J12 on the phone: the pad's left stick dragged right moves the host's left stick (axis 0) to full; letting go centres it. */
    @Test
    fun phonePadStickReachesHost() {
        val stick = openPhoneStream().findViewById<android.view.View>(R.id.vgamepad_left_stick)
        DataChannel.SENT.clear()
        stick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        stick.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 105f, 5f, 0))
        assertEquals(1.0, sent { it.getString("id") == "gamepad" && it.getJSONObject("state").getJSONArray("axes").getDouble(0) != 0.0 }
            .getJSONObject("state").getJSONArray("axes").getDouble(0), 0.0)
        stick.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 105f, 5f, 0))
        assertEquals(0.0, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("axes").getDouble(0), 0.0)
    }

    /** J12 on the phone: the pad's dpad pressed at its top (up, the host's button 12) and let go at its left releases up. */
    @Test
    fun phonePadDpadReleasesTheDirectionPressed() {
        val dpad = openPhoneStream().findViewById<android.view.View>(R.id.vgamepad_dpad)
        DataChannel.SENT.clear()
        dpad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dpad.width / 2f, 1f, 0))
        assertEquals(1, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(12))
        dpad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, dpad.height / 2f, 0))
        assertEquals(0, sent { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(12))
    }

    /**
     * J12 on the phone: the virtual gamepad's trackpad button opens the touchpad; a tap clicks the
     * main button, a tap in its lower right the secondary one, a drag moves the host's mouse (the
     * stream's cursor sends the position), and a drag on its strip scrolls.
     */
    @Test
    fun touchpadClicksMovesAndScrollsOnHost() {
        val activity = openFromPad(R.id.virtual_trackpad_menu_item, R.id.virtualTouchpadFragment)
        DataChannel.SENT.clear()
        val pad = activity.findViewById<android.view.View>(R.id.trackpad_area)
        fun touch(v: android.view.View, action: Int, x: Float, y: Float) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        for ((x, button) in listOf(0.25f to 0, 0.9f to 2)) {
            touch(pad, MotionEvent.ACTION_DOWN, pad.width * x, pad.height * x)
            touch(pad, MotionEvent.ACTION_UP, pad.width * x, pad.height * x)
            assertEquals(button, sent { it.getString("id") == "mousedown" }.getJSONObject("data").getInt("button"))
        }
        var move: JSONObject? = null
        for (i in 0 until 20) {
            touch(pad, MotionEvent.ACTION_DOWN, 10f, 10f)
            touch(pad, MotionEvent.ACTION_MOVE, 60f, 40f)
            touch(pad, MotionEvent.ACTION_UP, 60f, 40f)
            frames()
            move = generateSequence { DataChannel.SENT.poll(200, TimeUnit.MILLISECONDS) }.map { JSONObject(it) }
                .firstOrNull { it.getString("id") == "mousemove" }
            if (move != null) break
        }
        assertNotNull("no mouse move sent", move)
        val strip = activity.findViewById<android.view.View>(R.id.scroll_area)
        touch(strip, MotionEvent.ACTION_DOWN, 5f, 10f)
        touch(strip, MotionEvent.ACTION_MOVE, 5f, 60f)
        assertEquals(32, sent { it.getString("id") == "mousewheel" }.getJSONObject("data").getInt("dy"))
    }

    /**
     * J12 on the phone: in the custom mode the edit button opens the layout editor; the A button
     * dragged there and saved stands where it was dropped when the stream screen starts again.
     */
    @Test
    fun customLayoutEditIsThereAfterRestart() {
        val activity = openPhoneStream()
        activity.findViewById<android.view.View>(R.id.mode3Btn).performClick()
        frames()
        activity.findViewById<android.view.View>(R.id.editGamepadPositionBtn).performClick()
        frames()
        assertEquals(R.id.virtualGamepadEditFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.virtual_input_fragment)!!
        val editor = host.childFragmentManager.primaryNavigationFragment as ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadCustomModeFragment
        val frame = editor.binding!!.frame
        val button = frame.findViewById<android.view.View>(R.id.vgamepad_a_btn)
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        val (x, y) = at[0] + button.width / 2f to at[1] + button.height / 2f
        val x0 = button.x
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 60f, y, 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - 60f, y, 0))
        editor.binding!!.saveBtn.performClick()
        frames()
        assertEquals(R.id.virtualGamepadFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
        activity.finish()
        val again = Robolectric.buildActivity(StreamActivity::class.java, activity.intent).setup().get()
        frames()
        val placed = again.findViewById<android.view.View>(R.id.vgamepad_a_btn)
        assertEquals((x0 - 60f) / frame.width, placed.x / (placed.parent as android.view.View).width, 0.01f)
        assertTrue(again.getSharedPreferences("GamepadLayoutConfigurationPref", 0).contains("gamepad_layout_configuration"))
        ru.telvolin.mivivia_tv.phone.ui.stream.models.GamepadLayoutConfiguration.reset(again)
    }

    /**
     * J12 on the phone: the pad's menu picks the racing layout (mode2Btn, «Гонки»); when the stream screen starts again
     * it shows that layout, with that button marked.
     */
    @Test
    fun phonePadLayoutPickIsThereAfterRestart() {
        val activity = openPhoneStream()
        activity.findViewById<android.view.View>(R.id.streamHelperSwitch).performClick()
        activity.findViewById<android.view.View>(R.id.mode2Btn).performClick()
        frames()
        fun dpadY(a: StreamActivity) = a.findViewById<android.view.View>(R.id.vgamepad_dpad).y
        val picked = dpadY(activity)
        activity.finish()
        val again = Robolectric.buildActivity(StreamActivity::class.java, activity.intent).setup().get()
        frames()
        assertEquals(picked, dpadY(again), 0f)
        assertEquals(R.drawable.round_input_selected, shadowOf(again.findViewById<android.view.View>(R.id.mode2Btn).background).createdFromResId)
    }

    /**
     * J13 on the phone: the settings panel shows the graphics pane first, this client's id, and
     * hides the gamepad pane when the host says this client does not control the stream (another device, connected to
     * the computer first, is its master).
     */
    @Test
    fun phoneSettingsPanelFollowsClientState() {
        // Another device's channel reaches the computer first (its app asks for the clients): that device is the master.
        DataChannel("input", 0).apply { setState(DataChannel.State.OPEN) }
            .send(DataChannel.Buffer(java.nio.ByteBuffer.wrap("{\"id\":\"clients\"}".toByteArray()), false))
        val (activity, panel) = openSettingsPanel()
        assertTrue(panel.childFragmentManager.findFragmentById(R.id.settingsFragment) is ru.telvolin.mivivia_tv.ui.settings.GraphicsSettingsFragment)
        EventBus.getDefault().post(ru.telvolin.remoteplay.network.model.IdResponse("client-7", "pc42"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<TextView>(R.id.local_id_container).text.contains("client-7"))
        assertTrue(idleUntil { panel.gamepadLayoutPane.visibility == android.view.View.GONE })
        panel.statsPane.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(panel.childFragmentManager.fragments.any { it is ru.telvolin.remoteplay.ui.settings.StreamStatsFragment })
        // The panel's exit item closes it: the stream's pad is back.
        panel.requireView().findViewById<android.view.View>(R.id.close_btn).performClick()
        frames()
        assertEquals(R.id.virtualGamepadFragment, StreamActivity.navControllerOf(activity)!!.currentDestination!!.id)
    }

    /**
     * J13: in the settings panel the user picks the manual policy, two graphics qualities and the DualShock gamepad
     * mode; each quality goes to the host as its command, and the gamepad's input then goes as a PlayStation pad. Back
     * on the phone's pad, the pad's own stored mode is the stream's again.
     */
    @Test
    fun settingsPanelChangesQualityAndGamepadMode() {
        val (activity, panel) = openSettingsPanel()
        // The host reports its stream and, asked by the panel, that this client controls it: the panel shows the policies
        // and unlocks them (the layout's spinner, empty until then, is enabled from the start).
        val policy = activity.findViewById<android.widget.Spinner>(R.id.quality_policy_dropdown)
        assertTrue(idleUntil { policy.selectedItem != null && policy.isEnabled })
        // The policy in force (the quality service starts at maximum quality) is the one shown.
        assertEquals(activity.getString(R.string.policy_max_quality_name), policy.selectedItem)
        policy.setSelection((0 until policy.count).first { policy.getItemAtPosition(it) == activity.getString(R.string.policy_manual_name) })
        val quality = activity.findViewById<android.widget.Spinner>(R.id.quality_value_dropdown)
        assertTrue(idleUntil { quality.isShown && quality.isEnabled })
        frames()
        DataChannel.SENT.clear()
        for (value in listOf(QualityValue.HIGH, QualityValue.LOW)) {
            quality.setSelection(QualityValue.values().indexOf(value))
            frames()
            assertNotNull(sent { it.getString("id") == "set_${value.name.lowercase()}quality" })
        }

        panel.gamepadLayoutPane.performClick()
        // The pane lists the modes once the gamepad service answers its request (on a background thread).
        waitUntil { (activity.findViewById<android.widget.Spinner>(R.id.gamepad_mode_dropdown)?.count ?: 0) > 0 }
        frames()
        val mode = activity.findViewById<android.widget.Spinner>(R.id.gamepad_mode_dropdown)
        val dualShock = activity.getString(R.string.playstation_name)
        // The user's first pick: the list opened, its PlayStation row tapped. The spinner tells its listener of a
        // selection as a device's does, once, at layout (Robolectric's own would also tell it at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        mode.performClick()
        val rows = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        val row = (0 until mode.count).first { mode.getItemAtPosition(it) == dualShock }
        rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row))
        // The stream's gamepad service takes the pick on its own thread and reports the mode back to the pane.
        val pane = panel.childFragmentManager.findFragmentById(R.id.settingsFragment) as ru.telvolin.mivivia_tv.ui.settings.GamepadModeFragment
        assertTrue(idleUntil { pane.mode == ru.telvolin.remoteplay.input.model.GamepadMode.DUALSHOCK })
        DataChannel.SENT.clear()
        val pad = gamepad
        val key = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
        shadowOf(key).setDevice(pad)
        activity.dispatchKeyEvent(key)
        assertTrue(sent { it.getString("id") == "gamepad" }.getBoolean("isPS"))
        // Back on the pad, the pad applies its own stored mode (Xbox, as none was picked on it) to the stream again:
        // its A reaches the host as an Xbox pad's.
        panel.requireView().findViewById<android.view.View>(R.id.close_btn).performClick()
        assertTrue(idleUntil { activity.findViewById<android.view.View>(R.id.vgamepad_a_btn) != null })
        DataChannel.SENT.clear()
        activity.findViewById<android.view.View>(R.id.vgamepad_a_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(false, sent { it.getString("id") == "gamepad" }.getBoolean("isPS"))
    }

    /** The TV's stream screen, launched as TvActivity launches it, once the connection service is connected. */
    private fun openStream(): org.robolectric.android.controller.ActivityController<StreamActivity> {
        val hash = hash ?: startHost()
        if (app.connectionService.currentStatus != RemoteplayConnectionService.Status.CONNECTED) {
            app.connectionService.init(hash, false, 3, 0)
            app.connectionService.startConnecting()
            assertNotNull("no CONNECTED", connected.poll(10, TimeUnit.SECONDS))
        }
        val intent = StreamActivityResultContract().createIntent(app, R.navigation.tv_stream_navigation)
        return Robolectric.buildActivity(StreamActivity::class.java, intent).setup()
    }

    /** [keyCode] held on a pad in [stream], as a pad repeats a held key, past the hold that opens the settings panel (Start) or the stats (Select). */
    private fun holdPadKey(stream: StreamActivity, keyCode: Int = KeyEvent.KEYCODE_BUTTON_START) {
        val pad = gamepad
        for ((time, repeat) in listOf(0L to 0, 1600L to 1)) {
            val key = KeyEvent(0, time, KeyEvent.ACTION_DOWN, keyCode, repeat, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
            shadowOf(key).setDevice(pad)
            stream.dispatchKeyEvent(key)
        }
        frames()
    }

    /**
     * On the TV's stream, a held Select opens the stats (the host's figures), Back leaves them; a held Start opens the
     * settings panel; its graphics item shows the graphics choices, where the remote picks the manual policy and a
     * quality: each stays marked (checked, its check shown) and the remote stays on it once the host has reported it.
     */
    @Test
    fun tvHeldStartOpensTheSettingsPanel() {
        RuntimeEnvironment.setQualifiers("+television")
        val stream = tvStream(backend, "+79990000036").second.get()
        val nav = StreamActivity.navControllerOf(stream)!!
        holdPadKey(stream, KeyEvent.KEYCODE_BUTTON_SELECT)
        assertTrue(idleUntil { stream.findViewById<TextView>(R.id.statsField)?.text?.contains(" ms") == true })
        stream.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { stream.findViewById<TextView>(R.id.statsField) == null })
        holdPadKey(stream)
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.streamSettingsHomeFragment })
        // The panel opens on its graphics item.
        remote(stream, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.streamSettingsGraphicFragment })
        assertTrue(idleUntil { (stream.findViewById<android.widget.ListView>(R.id.policies_list)?.adapter?.count ?: 0) > 0 })
        val list = { id: Int -> stream.findViewById<android.widget.ListView>(id) }
        /** The rows of the list [id] that show the check. */
        fun marked(id: Int) = list(id).let { l -> (0 until l.childCount).filter { l.getChildAt(it).findViewById<android.widget.ImageView>(R.id.check_box).drawable != null }.map { it + l.firstVisiblePosition } }
        // Its manual mode (the second policy) unlocks the quality list, and stays the one marked and under the remote.
        remote(stream, KeyEvent.KEYCODE_DPAD_DOWN)
        remote(stream, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { list(R.id.quality_list).isEnabled })
        frames()
        assertEquals(listOf(1, 1), list(R.id.policies_list).let { listOf(it.checkedItemPosition, it.selectedItemPosition) })
        assertEquals(listOf(1), marked(R.id.policies_list))
        // A quality picked there goes to the host as its command; once the host reports it, it is the one marked.
        val high = QualityValue.values().indexOf(QualityValue.HIGH)
        repeat(5) { if (stream.window.currentFocus != list(R.id.quality_list)) remote(stream, KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(5) { list(R.id.quality_list).selectedItemPosition.let { if (it != high) remote(stream, if (it < high) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP) } }
        DataChannel.SENT.clear()
        remote(stream, KeyEvent.KEYCODE_DPAD_CENTER)
        assertNotNull(sent { it.getString("id") == "set_highquality" })
        assertTrue(idleUntil { marked(R.id.quality_list) == listOf(high) })
        assertEquals(listOf(high, high), list(R.id.quality_list).let { listOf(it.checkedItemPosition, it.selectedItemPosition) })
        assertEquals(list(R.id.quality_list), stream.window.currentFocus)
        assertEquals(listOf(1), marked(R.id.policies_list))
        assertEquals(1, list(R.id.policies_list).checkedItemPosition)
        // Back to the panel: its hot-keys item lists the keys of the pad's mode (Xbox's by default).
        stream.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { stream.findViewById<android.view.View>(R.id.settings_hotkeys)?.isShown == true })
        stream.findViewById<android.view.View>(R.id.settings_hotkeys).performClick()
        val hotkeys = { stream.findViewById<android.widget.ListView>(R.id.hotkeys_list) }
        assertTrue(idleUntil { (hotkeys()?.adapter?.count ?: 0) == 3 })
        assertEquals("View+Start", hotkeys()!!.adapter.getView(1, null, hotkeys()).findViewById<TextView>(R.id.title).text.toString())
        // Back to the panel: its end item ends the stream.
        stream.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { stream.findViewById<android.view.View>(R.id.endSessionBtn) != null })
        stream.findViewById<android.view.View>(R.id.endSessionBtn).performClick()
        assertTrue(idleUntil { stream.isFinishing })
    }

    /**
     * Ending on the TV: Back leaves the stream for the ending screen of the paused session; its return
     * brings the stream back, and finishing there shows the review.
     */
    @Test
    fun tvEndingReachesTheEndingScreenAndTheReview() {
        RuntimeEnvironment.setQualifiers("+television")
        val (tv, first) = tvStream(backend, "+79990000035")
        fun endingButton(id: Int) = tv.get().findViewById<android.view.View>(id)
            ?.takeIf { tv.get().navController().currentDestination?.id == R.id.endingGameFragment }
        first.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { first.get().isFinishing })
        returnFromStream(tv, first.get())
        // Its return button brings the stream back; Back from that leads to the ending screen again.
        assertTrue(idleUntil { endingButton(R.id.return_button) != null })
        // It says what it asks.
        assertEquals(listOf("Завершить сессию?"), texts(tv.get().findViewById(R.id.title)))
        endingButton(R.id.return_button)!!.performClick()
        assertTrue(idleUntil { tv.get().navController().currentDestination?.id == R.id.streamPreloadFragment })
        // The preparation screen starts listening for the network on its own thread (other listeners are there before
        // it): internet is reported until the stream opens.
        assertTrue(idleUntil { networkUp(tv.get()); shadowOf(tv.get()).peekNextStartedActivityForResult() != null })
        val again = nextStream(tv).get()
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { again.isFinishing })
        returnFromStream(tv, again)
        assertTrue(idleUntil { endingButton(R.id.finish_button) != null })
        endingButton(R.id.finish_button)!!.performClick()
        assertTrue(idleUntil { tv.get().navController().currentDestination?.id == R.id.reviewQrLinkFragment })
        // The review names the session by its start date.
        assertTrue(idleUntil { Regex("Сессия \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d на компьютере .+")
            .matches(tv.get().findViewById<android.widget.TextView>(R.id.session_description)?.text ?: "") })
    }

    /**
     * Another device of the account (its own communication service on the relay) finishes the session while the TV
     * streams: the stream screen closes with the finished result and the TV shows the review.
     */
    @Test
    fun tvStreamClosesWhenAnotherDeviceFinishes() {
        RuntimeEnvironment.setQualifiers("+television")
        val (tv, stream) = tvStream(backend, "+79990000038")
        val other = ru.telvolin.communication.service.InterAppCommunicationService(ru.telvolin.communication.InterAppCommunicationTest.DeviceContext(app, "other"))
        val tvId = ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper.getDeviceId(app)
        waitUntil { backend.relay.subscriberCount("/topic/device/${other.getDeviceId()}/") > 0 && backend.relay.subscriberCount("/topic/device/$tvId/") > 0 }
        kotlinx.coroutines.runBlocking { other.sendSessionData(tvId, ru.telvolin.communication.message.SessionData(other.getDeviceId(), reviewUrl = "https://review/38",
            computerName = "Moscow-1", sessionStart = "15.12.2026 03:00", status = "finished")) }
        assertTrue(idleUntil { stream.get().isFinishing })
        returnFromStream(tv, stream.get())
        assertTrue(idleUntil { tv.get().navController().currentDestination?.id == R.id.reviewQrLinkFragment })
        // The review names the session's start and computer as the other device told them.
        assertTrue(idleUntil { tv.get().findViewById<android.widget.TextView>(R.id.session_description)?.text?.isNotEmpty() == true })
        assertEquals("Сессия 15.12.2026 03:00 на компьютере Moscow-1", tv.get().findViewById<android.widget.TextView>(R.id.session_description).text.toString())
        ru.telvolin.mivivia_tv.phone.app.stopCommunication(other)
    }

    /** The TV streams when its peer connection is lost: the stream screen closes and the TV shows the disconnection error, which offers to reconnect. */
    @Test
    fun tvLostConnectionShowsTheDisconnectionError() {
        RuntimeEnvironment.setQualifiers("+television")
        val (tv, stream) = tvStream(backend, "+79990000043")
        app.connectionService.onDisconnected() // as the peer connection reports its state DISCONNECTED
        assertTrue(idleUntil { stream.get().isFinishing })
        returnFromStream(tv, stream.get())
        assertTrue(idleUntil { tv.get().navController().currentDestination?.id == R.id.disconnectionErrorFragment })
        assertTrue(idleUntil { tv.get().findViewById<android.view.View>(R.id.reconnect_button)?.isShown == true })
        assertEquals(listOf("Нет связи с компьютером"), texts(tv.get().findViewById(R.id.title)))
        // Its reconnect connects the session again: the stream opens anew.
        tv.get().findViewById<android.view.View>(R.id.reconnect_button).performClick()
        assertTrue(idleUntil { tv.get().navController().currentDestination?.id == R.id.streamPreloadFragment })
        assertTrue(idleUntil { networkUp(tv.get()); shadowOf(tv.get()).peekNextStartedActivityForResult() != null })
        assertTrue(nextStream(tv).get().findViewById<SurfaceViewRenderer>(R.id.fullscreen_video_view).isInitialized)
    }

    /** The TV's stream for [phone], whose settings panel (a held Start) opens its [item] on [destination]. */
    private fun openTvPanelItem(phone: String, item: Int, destination: Int): org.robolectric.android.controller.ActivityController<StreamActivity> {
        RuntimeEnvironment.setQualifiers("+television")
        val controller = tvStream(backend, phone).second
        val stream = controller.get()
        val nav = StreamActivity.navControllerOf(stream)!!
        holdPadKey(stream)
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.streamSettingsHomeFragment })
        stream.findViewById<android.view.View>(item).performClick()
        assertTrue(idleUntil { nav.currentDestination?.id == destination })
        return controller
    }

    /** On the TV's stream, the panel's mouse item turns mouse mode on, telling the host where the pointer starts: the pad's stick then moves the host's mouse, A clicks, Y hides the legend; the remote's Back leaves it, the pointer hidden. */
    @Test
    fun tvPadDrivesTheMouseInMouseMode() {
        val controller = openTvPanelItem("+79990000039", R.id.virtualMouseBtn, R.id.mousePointerFragment2)
        val stream = controller.get()
        val pad = InputDevice.Builder().setId(7).setName("Gamepad").setProductId(2835)
            .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build()
        // Entering mouse mode tells the host where the pointer starts.
        assertTrue(idleUntil { DataChannel.SENT.any { JSONObject(it).getString("id") == "mousemove" } })
        DataChannel.SENT.clear()
        /** The pad's left stick held at [x] (the pad reports it again every tick while mouse mode runs). */
        fun stick(x: Float) = stream.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(MotionEvent.PointerProperties()),
            arrayOf(MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_X, x) }), 0, 0, 1f, 1f, pad.id, 0, InputDevice.SOURCE_JOYSTICK, 0)
            .also { shadowOf(it).setDevice(pad) })
        assertTrue(idleUntil { stick(1f); DataChannel.SENT.any { JSONObject(it).getString("id") == "mousemove" } })
        assertTrue(sent { it.getString("id") == "mousemove" }.getJSONObject("data").getInt("x") > 0)
        // The TV goes to the background and comes back: mouse mode goes on, the stick still moves the host's mouse.
        controller.pause().stop().restart().resume()
        DataChannel.SENT.clear()
        assertTrue(idleUntil { stick(1f); DataChannel.SENT.any { JSONObject(it).getString("id") == "mousemove" } })
        // One pointer shows, and each move reaches the host once, from it: with the stick half left for a moment the
        // pointer steps left, every position sent a new one, the last where the pointer stands.
        stick(0f); Thread.sleep(50); frames()
        DataChannel.SENT.clear()
        stick(-0.5f); Thread.sleep(100); frames()
        stick(0f); Thread.sleep(50); frames()
        val xs = generateSequence { DataChannel.SENT.poll() }.map { JSONObject(it) }.filter { it.getString("id") == "mousemove" }
            .map { it.getJSONObject("data").getInt("x") }.toList()
        assertTrue("$xs", xs.size > 1 && xs.zipWithNext().all { (before, after) -> after < before })
        fun pointers(v: android.view.View): Sequence<android.view.View> = if (v is CursorView) sequenceOf(v.cursorImage)
            else if (v is android.view.ViewGroup) (0 until v.childCount).asSequence().flatMap { pointers(v.getChildAt(it)) } else emptySequence()
        val shown = pointers(stream.window.decorView).filter { it.isShown }.toList()
        assertEquals(1, shown.size)
        assertEquals(xs.last(), IntArray(2).also { shown.single().getLocationOnScreen(it) }[0])
        val a = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
        shadowOf(a).setDevice(pad)
        stream.dispatchKeyEvent(a)
        assertEquals(0, sent { it.getString("id") == "mousedown" }.getJSONObject("data").getInt("button"))
        // Y, pressed and let go, hides the key legend.
        val legend = stream.findViewById<android.view.View>(R.id.gamepad_buttons_map)
        assertEquals(android.view.View.VISIBLE, legend.visibility)
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            stream.dispatchKeyEvent(KeyEvent(0, 0, action, KeyEvent.KEYCODE_BUTTON_Y, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD).also { shadowOf(it).setDevice(pad) })
            Thread.sleep(100)
        }
        assertTrue(idleUntil { legend.visibility == android.view.View.GONE })
        // The remote's Back leaves mouse mode for the panel: no pointer shows over the stream any more.
        remote(stream, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { StreamActivity.navControllerOf(stream)!!.currentDestination!!.id == R.id.streamSettingsHomeFragment })
        assertTrue(pointers(stream.window.decorView).none { it.isShown })
    }

    /** J12 on the TV's stream: the panel's keyboard item opens the on-screen keyboard; its Q key reaches the host; the pad types on it and closes it. */
    @Test
    fun tvPanelKeyboardTypesToHost() {
        val stream = openTvPanelItem("+79990000040", R.id.virtualKeyboardBtn, R.id.virtualKeyboardFragment).get()
        val keyboard = { stream.findViewById<android.view.View>(R.id.searchKeyboard) }
        assertTrue(idleUntil { keyboard() != null })
        fun keys(v: android.view.View): Sequence<android.view.View> =
            if (v is android.view.ViewGroup) (0 until v.childCount).asSequence().flatMap { keys(v.getChildAt(it)) } else sequenceOf(v)
        DataChannel.SENT.clear()
        keys(keyboard()).filterIsInstance<keyboard2.TextKey>().first { it.input == "q" || it.input == "й" }.performClick() // the same key in either layout
        assertEquals("KeyQ", sent { it.getString("id") == "keydown" }.getJSONObject("data").getString("code"))
        // The pad drives the keyboard: its A types the key under focus (no pad report for the game), its Start closes it.
        val pad = gamepad
        fun padKey(code: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
            stream.dispatchKeyEvent(KeyEvent(0, 0, it, code, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD).also { k -> shadowOf(k).setDevice(pad) })
        }
        shadowOf(stream).setCurrentFocus(stream.window.currentFocus) // Robolectric's activity answers its focus from its shadow, a device's from its window
        padKey(KeyEvent.KEYCODE_BUTTON_A)
        assertEquals("keydown", sent { it.getString("id") in setOf("keydown", "gamepad") }.getString("id"))
        // Its B erases.
        padKey(KeyEvent.KEYCODE_BUTTON_B)
        assertEquals("Backspace", sent { it.getString("id") == "keydown" }.getJSONObject("data").getString("code"))
        padKey(KeyEvent.KEYCODE_BUTTON_START)
        assertTrue(idleUntil { StreamActivity.navControllerOf(stream)!!.currentDestination!!.id == R.id.streamSettingsHomeFragment })
    }

    /** On the TV's stream, a USB keyboard's keys reach the host as their key codes; the remote's keys do not, and its Back leaves the stream. */
    @Test
    fun tvHardwareKeyboardReachesHost() {
        RuntimeEnvironment.setQualifiers("+television")
        val stream = tvStream(backend, "+79990000042").second.get()
        val usb = InputDevice.Builder().setId(5).setName("USB Keyboard").setSources(InputDevice.SOURCE_KEYBOARD)
            .setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build()
        DataChannel.SENT.clear()
        val typed = listOf(KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_D,
            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SPACE)
        typed.forEach { remote(stream, it, usb) }
        assertEquals(listOf("KeyW", "KeyA", "KeyS", "KeyD", "Digit4", "Digit2", "Enter", "Space"),
            typed.map { sent { m -> m.getString("id") == "keydown" }.getJSONObject("data").getString("code") })
        assertEquals("Space", sent { it.getString("id") == "keyup" }.getJSONObject("data").getString("code"))
        // Nor do the keys of a device gone as they were pressed (the event names no device), and the stream goes on.
        for (source in listOf(InputDevice.SOURCE_KEYBOARD, InputDevice.SOURCE_GAMEPAD))
            stream.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 99, 0, 0, source))
        remote(stream, KeyEvent.KEYCODE_DPAD_DOWN)
        remote(stream, KeyEvent.KEYCODE_BACK)
        assertTrue(idleUntil { stream.isFinishing })
        assertTrue(DataChannel.SENT.none { JSONObject(it).getString("id") in setOf("keydown", "keyup") })
    }

    /** On the TV's stream, a DualSense's left stick pushed right moves the host's left stick. */
    @Test
    fun tvDualSenseStickReachesHost() {
        RuntimeEnvironment.setQualifiers("+television")
        val stream = tvStream(backend, "+79990000037").second.get()
        val pad = InputDevice.Builder().setId(9).setName("DualSense Wireless Controller").setVendorId(0x054c).setProductId(0x0ce6)
            .setSources(InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_JOYSTICK).build()
        DataChannel.SENT.clear()
        val coords = MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_X, 1f) }
        val props = MotionEvent.PointerProperties().apply { id = 0 }
        val move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, arrayOf(props), arrayOf(coords),
            0, 0, 1f, 1f, pad.id, 0, InputDevice.SOURCE_JOYSTICK, 0)
        shadowOf(move).setDevice(pad)
        stream.dispatchGenericMotionEvent(move)
        assertNotNull(sent { it.getString("id") == "gamepad" && it.getJSONObject("state").getJSONArray("axes").getDouble(0) == 1.0 })
    }

    /** A captured mouse's back button, pressed and let go over the stream, is pressed and let go on the host (button 3). */
    @Test
    fun capturedMouseBackButtonIsReleasedOnHost() {
        val cursor = openStream().get().findViewById<CursorView>(R.id.cursor_view)
        DataChannel.SENT.clear()
        val props = arrayOf(MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_MOUSE })
        for (action in listOf(MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.ACTION_BUTTON_RELEASE))
            cursor.onCapturedPointerEvent(MotionEvent.obtain(0, 0, action, 1, props, arrayOf(MotionEvent.PointerCoords()), 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_MOUSE_RELATIVE, 0).apply { actionButton = MotionEvent.BUTTON_BACK })
        assertEquals(3, sent { it.getString("id") == "mousedown" }.getJSONObject("data").getInt("button"))
        assertEquals(3, sent { it.getString("id") == "mouseup" }.getJSONObject("data").getInt("button"))
    }

    /** The stream screen closed, its pad handler's timer stops: a consumer set on it later gets no state. */
    @Test
    fun closedStreamScreenStopsItsPadTimer() {
        val controller = openStream()
        var handler: ru.telvolin.remoteplay.input.HardwareGamepadHandler? = null
        val asker = object { @Subscribe fun on(r: ru.telvolin.remoteplay.input.HardwareGamepadHandler.GetServiceResponse) { handler = r.service } }
        EventBus.getDefault().register(asker)
        EventBus.getDefault().post(ru.telvolin.remoteplay.input.HardwareGamepadHandler.GetServiceRequest())
        EventBus.getDefault().unregister(asker)
        val key = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, gamepad.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
        shadowOf(key).setDevice(gamepad)
        controller.get().dispatchKeyEvent(key)
        controller.pause().stop().destroy()
        val states = java.util.concurrent.atomic.AtomicInteger()
        handler!!.setFrontendConsumer(object : ru.telvolin.remoteplay.input.HardwareGamepadConsumer {
            override fun consumeState(state: ru.telvolin.remoteplay.input.GamepadState, width: Int) = states.incrementAndGet() > 0
            override fun needPeriodicState() = true
        })
        Thread.sleep(100)
        assertEquals(0, states.get())
    }

    /** Lets the main looper run its frames (layout, and a spinner's selection callback) for a moment. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    private fun sent(match: (JSONObject) -> Boolean): JSONObject =
        generateSequence { DataChannel.SENT.poll(5, TimeUnit.SECONDS) }.map { JSONObject(it) }.first(match)
}
