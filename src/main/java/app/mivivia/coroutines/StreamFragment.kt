/*
 * Hosts the remote-play video view. It takes the connection service from the context and inflates
 * the broadcast binding. On each resume it asks for the device flags and, on success, adds the
 * view as a remote sink and initialises it with the service's EGL context. Through EventBus it
 * registers itself in onResume, unregisters in onPause, receives gamepad, connection,
 * disconnection and layout events, and answers layout requests with a StreamLayoutMessage. A
 * GamepadModeHandler built from the saved mode stays on the bus from onViewCreated to onDestroy.
 */
package app.mivivia.coroutines

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import api.gamepad.GamepadServiceGetResponse
import api.gamepad.GamepadServiceRequest
import app.gamepad4.GamepadManager
import app.remoteplay.ConnectedEvent
import app.remoteplay.DisconnectEvent
import ru.telvolin.remoteplay.service.RemoteplayConnectionService as StreamComponent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.remoteplay.input.event.MouseBackPressedMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.webrtc.RendererCommon
import reporting.ErrorReporter
import results.AppFragmentResultListener
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.databinding.FragmentStreamBroadcastBinding
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.remoteplay.input.GamepadInputMapper
import ru.telvolin.remoteplay.input.GamepadModeHandler
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.ui.view.StreamView
import ru.telvolin.remoteplay.ui.touch.event.ResetStreamRequest
import ru.telvolin.remoteplay.ui.touch.event.ScaleStreamRequest
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutMessage
import ru.telvolin.remoteplay.ui.touch.event.StreamLayoutRequest

class StreamFragment : Fragment() {

    /**
     * Если у [StreamComponent] нет EglBase, инициализировать рендеринг нельзя - завершаем активность
     */
    internal fun initRenderer() {
        val streamComponent = b_2.e(requireContext())!!.connectionService
        // The observer hands each stats object back unchanged.
        streamView?.setStatsObserver { stats ->
            return@setStatsObserver stats
        }

        // The sink is added before the EGL check, so the view is attached to the service even when
        // the method then finishes the activity.
        b_2.e(requireContext())!!.connectionService.addRemoteSink(streamView)

        // With an EGL base the view is initialised, fitted to keep the aspect ratio and the method
        // returns; without one it falls through to logging, reporting and finishing.
        val eglBase = streamComponent.eglBase
        if (eglBase != null) {
            streamView?.init(eglBase.eglBaseContext, null)
            streamView?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
            streamView?.setEnableHardwareScaler(true)
            streamView?.invalidate()
            return
        }

        Log.e("APP#STREAM#LOGS", StreamFragment::class.java.simpleName + "# -> Finish stream if eglBase is null")
        // The report sets the fragment name as location and an empty second tag before recording,
        // the same order used on connectStream's failure path.
        val reporter = ErrorReporter.getInstance()
        reporter.setCustomKey("Location", StreamFragment::class.java.simpleName)
        reporter.setCustomKey("SecondTag", "")
        reporter.recordException(Throwable("Finish stream if eglBase is null"))
        requireActivity().finish()
    }

    internal val released = AtomicBoolean(false)
    /**
     * Set in onCreateView; initRenderer does its own lookup into a local instead of reading this
     * field.
     */
    internal var streamComponent: StreamComponent? = null
    internal var streamView: StreamView? = null
    /**
     * Refers to the view's layout params as they are in onViewCreated; onResetStreamRequest builds
     * fresh params from it.
     */
    private var streamLayoutParams: FrameLayout.LayoutParams? = null
    internal var inputController: GamepadModeHandler? = null
    /**
     * Non-null from onCreateView until onDestroy; handlers reach it through safe calls, so they do
     * nothing once it is cleared.
     */
    private var binding: FragmentStreamBroadcastBinding? = null

    /**
     * Filled by onGamepadService in reply to the request posted from onResume; until then
     * connectStream passes null for both controller flags.
     */
    private var gamepadService: GamepadManager? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnect(event: DisconnectEvent) {
        Log.i("APP#STREAM#LOGS", "${StreamFragment::class.java.simpleName}# -> OnDisconnect event: $event")
        // Finishing is posted to the root view's queue, so it runs after the current dispatch; if
        // the binding is gone nothing is posted.
        binding?.root?.run {
            post { activity?.finish() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! makes view creation throw if the lookup yields null.
        streamComponent = b_2.e(requireContext())!!.connectionService

        val streamBinding = FragmentStreamBroadcastBinding.inflate(layoutInflater, container, false)
        binding = streamBinding
        return streamBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lifecycleOwner = viewLifecycleOwner
        if (lifecycleOwner is Fragment) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        // Each time the view reaches STARTED the reconnect progress is shown; ConnectedEvent hides
        // it again.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setReconnectProgressVisible(true)
            }
        }
        // While the view is resumed, a lost network releases the stream and its return reconnects it.
        lifecycleOwner.lifecycleScope.launch { LifecycleCollectLambda(0, lifecycleOwner, this@StreamFragment).run() }

        streamView = binding?.fullscreenVideoView
        // The params are captured before any layout request can change them, giving the target for
        // a reset.
        streamLayoutParams = streamView!!.layoutParams as FrameLayout.LayoutParams
        val modeName = requireContext().getSharedPreferences(
            "ru.telvolin.mivivia.virtualgamepad.pref",
            Context.MODE_PRIVATE
        )?.getString("ru.telvolin.mivivia.virtualgamepad.mode.value", "XBOX")
        // The saved name defaults to XBOX; valueOf throws IllegalArgumentException if the stored
        // name matches no GamepadMode constant.
        val mode = GamepadMode.valueOf(modeName ?: "XBOX")
        // Registered here and unregistered only in onDestroy, so the handler keeps receiving
        // events while the fragment is paused.
        inputController = GamepadModeHandler(GamepadInputMapper(mode)).also {
            EventBus.getDefault().register(it)
        }

        val inputLifecycleOwner = viewLifecycleOwner
        if (inputLifecycleOwner is Fragment) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        inputLifecycleOwner.lifecycleScope.launch {
            // Focus returns to the root on every resume so key events reach this view tree.
            inputLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                binding?.root?.requestFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        b_2.M(this, StreamFragment::class.java)

        // The three listeners are set before super.onCreate: a retry only shows the progress bar,
        // a reset runs the same reset as ResetStreamRequest, and a disconnect finishes the
        // activity.
        AppFragmentResultListener.setRetryConnectListener(this) {
            setReconnectProgressVisible(true)
        }
        AppFragmentResultListener.setResetControlsListener(this) {
            onResetStreamRequest(null)
        }
        AppFragmentResultListener.setDisconnectListener(this) {
            activity?.finish()
        }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // The handler's repeat timers are cancelled after it leaves the bus, so no repeats fire
        // for a handler that no longer gets events.
        inputController?.let {
            EventBus.getDefault().unregister(it)
            it.manager.triggerRepeatTimer.cancel()
            it.manager.stickRepeatTimer.cancel()
            inputController = null
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMouseBackBtnPressed(event: MouseBackPressedMessage?) {
        // POSTING mode runs this on whatever thread posted the message.
        mouseBackPressed = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnected(ev: ConnectedEvent) {
        Log.i("APP#STREAM#LOGS", StreamFragment::class.java.simpleName + "# -> First frame decoded event")
        setReconnectProgressVisible(false)
    }

    override fun onResume() {
        super.onResume()
        // The check avoids double registration; registering before posting means onGamepadService
        // is subscribed when the response arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            EventBus.getDefault().post(GamepadServiceRequest())
        }
        // Connecting runs on every resume in the view's lifecycle scope; the suspend call may
        // change threads, so initRenderer is moved back to Main.
        viewLifecycleOwner.lifecycleScope.launch {
            connectStream(true)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i("APP#STREAM#LOGS", StreamFragment::class.java.simpleName + "# -> Release stream render")
        // Release errors are swallowed so the rest of onPause still runs; the view is initialised
        // again through connectStream on the next resume.
        streamView?.let {
            try {
                it.release()
            } catch (e: Throwable) {
            }
        }

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private var mouseBackPressed = false

    internal suspend fun connectStream(isServiceRunning: Boolean) {
        // The call returns a Result: on success the renderer is set up on the main thread, on
        // failure the activity is finished and the stack trace is logged and reported.
        b_2.Y(requireContext()).applyDeviceFlags(
            isServiceRunning,
            gamepadService?.isGamepadConnected(),
            gamepadService?.isSonyController()
        ).onSuccess {
            withContext(Dispatchers.Main) {
                initRenderer()
            }
        }.onFailure {
            // Finishing is only posted, so the logging and report below run first.
            binding?.root?.post { activity?.finish() }

            val error = it.stackTraceToString()
            Log.e("APP#STREAM#LOGS", "${StreamFragment::class.java.simpleName}# -> $error")
            val reporter = ErrorReporter.getInstance()
            reporter.setCustomKey("Location", StreamFragment::class.java.simpleName)
            reporter.setCustomKey("SecondTag", "")
            reporter.recordException(Throwable(error))
        }
    }

    internal fun setReconnectProgressVisible(isVisible: Boolean) {
        // The cast throws if the host is not a StreamActivity, and !! throws if it has no view
        // with that id.
        val activity: Activity = requireActivity() as StreamActivity
        val progressBar = activity.findViewById<View>(R.id.reconnectProgressBar)!!
        // Visibility is only written when it changes, e.g. a second show while already visible
        // does nothing.
        if (progressBar.isVisible != isVisible) {
            progressBar.isVisible = isVisible
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStreamLayoutRequest(request: StreamLayoutRequest?) {

        val param = streamView!!.layoutParams as FrameLayout.LayoutParams
        //Разметка без заданной гравитации считается заблокированной
        val blockedLayout = param.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY

        // The message carries the measured size and current x and y as margins; for a 1920x1080
        // view at x=0, y=60 it holds leftMargin 0 and topMargin 60.
        val itr = FrameLayout.LayoutParams(
            streamView!!.measuredWidth,
            streamView!!.measuredHeight
        ).apply {
            //Корректирование смещения при рендеринге по координатам
            topMargin = streamView!!.y.toInt()
            leftMargin = streamView!!.x.toInt()
        }

        //Передаем разметку рендеринга
        EventBus.getDefault().post(
            StreamLayoutMessage(itr, blockedLayout)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onScaleStreamRequest(request: ScaleStreamRequest) {
        val view = streamView ?: return

        val width = view.width
        val height = streamView!!.height
        val x = streamView!!.x
        val y = streamView!!.y

        //Запрос масштабирования завершается ошибкой
        throw NullPointerException()
    }

    //Сброс параметров рендеринга [streamView] к исходной разметке
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onResetStreamRequest(request: ResetStreamRequest?) {
        // Reset does nothing until the view, its base layout and the saved params all exist, e.g.
        // before onViewCreated or after onDestroy clears the binding.
        if (streamView == null || binding?.baseLayout == null || streamLayoutParams == null)
            return
        // A new LayoutParams copied from the saved ones is set, so edits to the view's params
        // after a reset leave the saved ones unchanged.
        streamView!!.layoutParams = FrameLayout.LayoutParams(streamLayoutParams!!)
        streamView!!.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        streamView!!.requestLayout()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadService(res: GamepadServiceGetResponse) {
        // Each response replaces the stored manager that connectStream reads for its controller
        // flags.
        gamepadService = res.gamepadService
    }
}
