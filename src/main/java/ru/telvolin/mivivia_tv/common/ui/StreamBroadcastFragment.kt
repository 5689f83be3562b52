/*
 * Shows a remote-play video stream full-screen in a WebRTC SurfaceViewRenderer and passes hardware
 * gamepad and key input to a GamepadService while the fragment is resumed. onResume attaches the
 * renderer as the connection service's remote sink and initialises it with the service's EGL
 * context, and onPause detaches and releases it. A network-state collector stops the stream when
 * the network is lost and restarts it when the network returns. The networkLose flag is shared
 * between that collector and onResume. EventBus subscribers, registered from onCreate to
 * onDestroy, zoom and move the renderer, restore its initial layout, report its current layout and
 * mark mouse back presses so that the next key-up is swallowed.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import ru.telvolin.mivivia.share.services.MiviviaNetworkManager
import ru.telvolin.mivivia.share.services.MiviviaStreamReconnectTimer
import ru.telvolin.mivivia_tv.getConnectionService
import ru.telvolin.mivivia_tv.getMiviviaService
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetRequest
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetResponse
import ru.telvolin.mivivia_tv.common.utils.extensions.loggingLifecycle
import ru.telvolin.mivivia_tv.common.utils.tools.KeyEventObserver
import ru.telvolin.mivivia_tv.databinding.FragmentStreamBroadcastBinding
import ru.telvolin.mivivia_tv.television.service.GamepadConnectService
import ru.telvolin.remoteplay.input.GamepadService
import ru.telvolin.remoteplay.input.HardwareGamepadHandler
import ru.telvolin.remoteplay.input.KeyboardHandler
import ru.telvolin.remoteplay.input.event.MouseBackPressedMessage
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import ru.telvolin.remoteplay.ui.touch.event.ResetStreamRequest
import ru.telvolin.remoteplay.ui.touch.event.ScaleStreamRequest
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutMessage
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutRequest

class StreamBroadcastFragment : Fragment() {
    companion object {
        /**
         * A null args value is replaced by an empty Bundle, so arguments is never null for
         * fragments built here.
         */
        fun instance(args: Bundle?): StreamBroadcastFragment {
            return StreamBroadcastFragment().apply {
                arguments = args ?: Bundle()
            }
        }
    }

    var binding: FragmentStreamBroadcastBinding? = null
    private var fullscreenRenderer: SurfaceViewRenderer? = null
    /**
     * Captured once in onViewCreated. onScaleStreamRequest assigns a new params object instead of
     * editing this one, so it keeps the layout from inflation for onResetStreamRequest.
     */
    private var initialRenderedLayout: FrameLayout.LayoutParams? = null

    private var gamepadService: GamepadService? = null
    private var gamePadConnectService: GamepadConnectService? = null
    private var keyboardHandler: KeyboardHandler? = null
    /**
     * Set to true on disconnect and cleared on any connected state. While it is true, onResume
     * skips initStreamRender and leaves the restart to the network collector.
     */
    val networkLose = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        loggingLifecycle(this, this.javaClass)
        super.onCreate(savedInstanceState)

        // Registration comes before the two request posts, so a response posted while those
        // requests are handled can reach the subscribers below.
        EventBus.getDefault().register(this)

        EventBus.getDefault().post(RemoteplayConnectionService.GetServiceRequest())
        EventBus.getDefault().post(GamepadServiceGetRequest())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStreamBroadcastBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val streamService = context.getConnectionService()
        val networkService =
            context.getMiviviaService(MiviviaNetworkManager::class.java) as MiviviaNetworkManager
        val reconnectService =
            context.getMiviviaService(MiviviaStreamReconnectTimer::class.java) as MiviviaStreamReconnectTimer
        // repeatOnLifecycle cancels collection on pause and restarts it on resume. collectLatest
        // drops a state's handling, even in the middle of the withContext switch, when a newer
        // state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                networkService.state.collectLatest { state ->
                    if (state.isConnected) {
                        // Сеть вернулась после потери — заново поднимаем стрим
                        if (networkLose.get()) {
                            // Re-initialises the connection with the current connection-service
                            // hash before the renderer is set up again and connecting starts.
                            streamService.init(requireContext().getConnectionService().hash, false, 3, 1)
                            withContext(Dispatchers.Main) {
                                initStreamRender()
                                streamService.startConnecting()
                            }
                            binding?.progressBar?.visibility = View.GONE
                        }
                        // Cleared on every connected state, so a repeated connected state with no
                        // disconnect in between does not restart the stream a second time.
                        networkLose.set(false)
                    }
                    if (state.isDisconnected) {
                        Log.i("APP#MTS#MIVIVIA#LOGS", "StreamBroadcastFragment# -> Connection losing")
                        networkLose.set(true)
                        binding?.progressBar?.visibility = View.VISIBLE
                        // The renderer is detached and released before the connection is torn
                        // down. A later onPause releases it again through onPause →
                        // releaseStreamRender.
                        releaseStreamRender()
                        streamService.disconnect("Disconnect with lose network")
                        reconnectService.setLostConnection()
                    }
                }
            }
        }

        // The renderer must be stored here before onResume runs, because initStreamRender and
        // releaseStreamRender use fullscreenRenderer.
        val renderer = binding?.fullscreenVideoView

        fullscreenRenderer = renderer
        // The cast requires the renderer's parent to be a FrameLayout. The !! throws if the
        // binding was not inflated.
        initialRenderedLayout = renderer!!.layoutParams as FrameLayout.LayoutParams

        // Starts in XBOX mode. The RESUMED coroutine below may post a switch to DUALSHOCK.
        gamepadService = GamepadService(HardwareGamepadHandler(GamepadMode.XBOX))
        gamepadService!!.init()
        keyboardHandler = KeyboardHandler()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Runs on every resume, so a matching pad connected while the fragment was paused
                // is picked up at the next resume.
                val mode = if (findFirstSonyGamepad() != null) {
                    GamepadMode.DUALSHOCK
                } else {
                    GamepadMode.XBOX
                }
                EventBus.getDefault().post(ChangeGamepadModeRequest(mode))
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // After a network loss the renderer is initialised by the network collector once the
        // connection returns, not here.
        if (!networkLose.get()) {
            initStreamRender()
        }
        // Observers are added on each resume and removed by KeyEventObserver.clear() in onPause,
        // so they do not pile up.
        setKeyEventsObservers()
    }

    fun initStreamRender() {
        Log.i("APP#MTS#MIVIVIA#LOGS", "StreamBroadcastFragment# -> Init stream render")
        val context = requireContext()
        val streamService = context.getConnectionService()
        // The sink is attached before the renderer is initialised. If eglBase is null, the
        // activity is finished with the sink still set.
        streamService.addRemoteSink(fullscreenRenderer)

        val eglBase = streamService.eglBase

        if (eglBase != null) {
            initRender(eglBase.eglBaseContext)
        } else {
            Log.e(
                "APP#MTS#MIVIVIA#LOGS",
                "StreamBroadcastFragment# -> Finish stream if eglBase is null"
            )
            requireActivity().finish()
        }
    }

    override fun onPause() {
        // Input observers are dropped first, so no key or motion event reaches the gamepad handler
        // while the renderer is released.
        KeyEventObserver.clear()
        releaseStreamRender()
        super.onPause()
    }

    fun releaseStreamRender() {
        Log.i("APP#MTS#MIVIVIA#LOGS", "StreamBroadcastFragment# -> Release stream render")
        val context = requireContext()
        // Detaching the sink before release stops frames from being delivered to the released
        // renderer.
        context.getConnectionService().addRemoteSink(null)
        fullscreenRenderer!!.release()
    }

    override fun onDestroy() {

        binding = null
        // deinit is called once, and the field is then nulled so that a second onDestroy does
        // nothing.
        if (gamepadService != null) {
            gamepadService!!.deinit()
            gamepadService = null
        }

        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    private fun initRender(context: EglBase.Context) {
        // A null second argument means no renderer event callbacks are installed.
        fullscreenRenderer?.init(context, null)
        fullscreenRenderer?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        fullscreenRenderer?.setEnableHardwareScaler(true)
        fullscreenRenderer?.invalidate()
    }

    /**
     * Set from onMouseBackBtnPressed on the posting thread and read in the key-up observer, which
     * clears it.
     */
    private var mouseBackBtnPressed: Boolean = false

    private fun setKeyEventsObservers() {
        KeyEventObserver.addKeyUpObserver(
            this,
            object : (Int, KeyEvent) -> Boolean {
                override operator fun invoke(keyCode: Int, event: KeyEvent): Boolean {
                    // The key-up that follows a mouse back press is consumed here. It triggers
                    // neither back navigation nor the gamepad handler.
                    if (mouseBackBtnPressed) {
                        mouseBackBtnPressed = false
                        return true
                    }

                    // Back navigation runs but does not return. A back key from a gamepad source
                    // is also forwarded to the handler below.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    if (isGamepadEvent(event)) {
                        return gamepadService!!.hardwareGamepadHandler.onKeyUp(keyCode, event)
                    }

                    return false
                }
            }
        )

        KeyEventObserver.addKeyDownObserver(
            this,
            object : (Int, KeyEvent) -> Boolean {
                operator override fun invoke(keyCode: Int, event: KeyEvent): Boolean {
                    if (isGamepadEvent(event)) {
                        return gamepadService!!.hardwareGamepadHandler
                            .onKeyDown(keyCode, event)
                    }

                    return false
                }
            }
        )

        KeyEventObserver.addMotionEventObserver(
            this,
            object : (MotionEvent) -> Boolean {
                operator override fun invoke(motionEvent: MotionEvent): Boolean {
                    // Every motion event is forwarded, with no source check like the one applied
                    // to key events.
                    return gamepadService!!.hardwareGamepadHandler.dispatchMotionEvent(motionEvent)
                }
            }
        )
    }

    private fun isGamepadEvent(e: KeyEvent): Boolean {
        // Matches by gamepad or joystick source bits, or by the device's productId equal to 3302
        // whatever its source.
        return (e.source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
            (e.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK ||
            e.device.productId == 3302
    }

    fun findFirstSonyGamepad(): InputDevice? {
        // Each id is resolved to its device. getDevice returns null for an id whose device has
        // gone, and such entries are skipped below.
        val deviceIds = InputDevice.getDeviceIds()
        val devices = ArrayList<InputDevice?>(deviceIds.size)
        for (id in deviceIds) {
            devices.add(InputDevice.getDevice(id))
        }
        for (d in devices) {
            if (d == null) continue
            // Only the first device in id order that reports the full gamepad source bits and
            // vendorId 0x054C is returned.
            if ((d.sources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD && d.vendorId == 0x054C)
                return d
        }
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onScaleStreamRequest(request: ScaleStreamRequest) {
        val renderer: SurfaceViewRenderer = fullscreenRenderer ?: return

        val oldWidth = renderer.width
        val oldHeight = renderer.height
        val oldX = renderer.x
        val oldY = renderer.y

        // The distances from the view's top-left corner to the zoom centre are used to keep that
        // centre fixed while scaling.
        val xMarginToCenter = request.centerX - oldX
        val yMarginToCenter = request.centerY - oldY

        val newWidth = oldWidth * request.zoomFactor
        val newHeight = oldHeight * request.zoomFactor
        // Example with x = 0, width 1000, centerX 500, zoom 2 and no shift: the width becomes 2000
        // and newX = 0 - 500·1 = -500. The centre stays at screen x -500 + 500·2 = 500.
        val newX = oldX - xMarginToCenter * (request.zoomFactor - 1f) + request.shiftX
        val newY = oldY - yMarginToCenter * (request.zoomFactor - 1f) + request.shiftY

        // Size is rounded but the margins are truncated by toInt. The new params have no gravity,
        // so their gravity is -1.
        val newLayout = FrameLayout.LayoutParams(Math.round(newWidth), Math.round(newHeight))
        newLayout.leftMargin = newX.toInt()
        newLayout.topMargin = newY.toInt()

        renderer.layoutParams = newLayout
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        renderer.requestLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onResetStreamRequest(request: ResetStreamRequest?) {
        val renderer: SurfaceViewRenderer = fullscreenRenderer ?: return
        // Returns early once the binding is cleared in onDestroy.
        binding?.baseLayout ?: return
        val initialLayout = initialRenderedLayout ?: return
        // A copy is applied, so later changes to the renderer's params never alter the stored
        // initial layout.
        val rendererLayout = FrameLayout.LayoutParams(initialLayout)

        renderer.layoutParams = rendererLayout
        renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)

        renderer.requestLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStreamLayoutRequest(r: StreamLayoutRequest?) {
        // The !! throws if a request arrives before onViewCreated has set the renderer.
        val renderer = fullscreenRenderer!!
        val currentLayout = renderer.layoutParams as FrameLayout.LayoutParams

        // Reports the measured size and the on-screen x/y rather than the current params' margins.
        val newRendererLayout = FrameLayout.LayoutParams(
            renderer.measuredWidth, renderer.measuredHeight
        )

        newRendererLayout.topMargin = renderer.y.toInt()
        newRendererLayout.leftMargin = renderer.x.toInt()

        // The flag is true when the current params have no gravity set, as after
        // onScaleStreamRequest.
        EventBus.getDefault().post(
            StreamLayoutMessage(
                newRendererLayout, currentLayout.gravity == -1
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMouseBackBtnPressed(m: MouseBackPressedMessage?) {
        mouseBackBtnPressed = true
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadService(res: GamepadServiceGetResponse) {
        // Stored on the posting thread, in reply to the GamepadServiceGetRequest sent from
        // onCreate.
        gamePadConnectService = res.gamepadService
    }

    /**
     * Only logs. The stream itself is started through streamService, not by this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnected(ev: RemoteplayConnectionService.ConnectedEvent) {
        Log.i("APP#MTS#MIVIVIA#LOGS", "StreamBroadcastFragment# -> First frame decoded event")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnect(event: RemoteplayConnectionService.DisconnectedEvent) {
        Log.i("APP#MTS#MIVIVIA#LOGS", "StreamBroadcastFragment# -> OnDisconnect event")
    }

}
