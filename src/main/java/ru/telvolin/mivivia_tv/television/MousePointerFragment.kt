/*
 * Turns gamepad states into remote mouse input while the fragment is resumed, and shows a legend
 * of what each pad key does for the current pad type. onStart registers on the EventBus and posts
 * two requests. The replies land in onHardwareGamepad, which stores the pad handler, and in
 * onGamepadMode, which redraws the legend. onResume installs the fragment as that handler's
 * front-end consumer and onPause removes it, each paired with a CursorVisibilityRequest. While
 * installed, each state goes through sendState, which compares it with the previous one kept in
 * gamepadState to derive pointer moves, scrolling and button edges.
 */
package ru.telvolin.mivivia_tv.television

import app.mivivia.coroutines.ActionTask
import android.os.Bundle
import android.support.v4.media.session.FragmentHooks
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.devices.ViewFinder
import ru.telvolin.remoteplay.input.event.CursorVisibilityRequest as MouseModeEvent
import ru.telvolin.remoteplay.input.event.MouseMoveEvent
import ru.telvolin.remoteplay.input.InputSender
import app.gamepad2.ModeChangeHandler
import java.util.concurrent.atomic.AtomicBoolean
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import app.mapping.GameDao
import observers.ModeChanges
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.GamepadConsumer
import ru.telvolin.remoteplay.input.GamepadState
import ru.telvolin.remoteplay.input.HardwareGamepadConsumer
import ru.telvolin.remoteplay.input.HardwareGamepadHandler
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.input.model.GamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadModeResponse
import ru.telvolin.remoteplay.ui.view.CursorView

/**
 * Fragment that turns gamepad input into mouse pointer moves, scrolling and button clicks while it
 * is resumed, and shows a key legend for the current gamepad mode. The stream's pad handler
 * (CallActivity's HardwareGamepadHandler) gives it the states, polled while it is blocked.
 */
class MousePointerFragment : Fragment(), GamepadConsumer, HardwareGamepadConsumer {

    /**
     * Previous state seen by sendState; press and release checks compare it with the incoming
     * state. It starts empty, so the first call is compared against an empty state.
     */
    private var gamepadState = GamepadState.getEmpty()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val mutex = Mutex()
    /**
     * Monitor held for all of sendState, so two calls never interleave their read and write of
     * gamepadState.
     */
    private val lock = Any()
    private val active = AtomicBoolean(false)

    private var binding: GameDao? = null

    /**
     * Pad handler stored by onHardwareGamepad; onResume and onPause dereference it with !!, so it
     * must have arrived before the fragment resumes.
     */
    private var gamepadInput: HardwareGamepadHandler? = null
    private var gamepadImage: ImageView? = null
    /**
     * Legend card set in onViewCreated; sendState also posts work to it with !!, so it must be set
     * before any pad state arrives.
     */
    var gamepadButtonsMap: CardView? = null
    private var cursorView: CursorView? = null

    private var keyL: TextView? = null
    private var keyR: TextView? = null
    private var keyStart: TextView? = null
    private var keyA: TextView? = null
    private var keyB: TextView? = null
    private var keyY: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentHooks.onFragmentCreated(this, MousePointerFragment::class.java)
        ModeChanges.observe(this, ModeChangeHandler(1, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required child is looked up once here. If any is missing, creation fails with the
        // resource name of the first missing one in the order checked below; with both key_a and
        // key_y absent, the message names key_a.
        val view = layoutInflater.inflate(R.layout.fragment_mouse_pointer, container, false)
        val cursorView = ViewFinder.findChildViewById(view, R.id.cursor_view) as CursorView?
        val gamepad = ViewFinder.findChildViewById(view, R.id.gamepad) as ImageView?
        val gamepadButtonsMap = ViewFinder.findChildViewById(view, R.id.gamepad_buttons_map) as CardView?
        val keyA = ViewFinder.findChildViewById(view, R.id.key_a) as TextView?
        val keyB = ViewFinder.findChildViewById(view, R.id.key_b) as TextView?
        val keyL = ViewFinder.findChildViewById(view, R.id.key_l) as TextView?
        val keyR = ViewFinder.findChildViewById(view, R.id.key_r) as TextView?
        val keyStart = ViewFinder.findChildViewById(view, R.id.key_start) as TextView?
        val keyY = ViewFinder.findChildViewById(view, R.id.key_y) as TextView?

        if (cursorView == null || gamepad == null || gamepadButtonsMap == null ||
            keyA == null || keyB == null || keyL == null ||
            keyR == null || keyStart == null || keyY == null
        ) {
            val missingId = when {
                cursorView == null -> R.id.cursor_view
                gamepad == null -> R.id.gamepad
                gamepadButtonsMap == null -> R.id.gamepad_buttons_map
                keyA == null -> R.id.key_a
                keyB == null -> R.id.key_b
                keyL == null -> R.id.key_l
                keyR == null -> R.id.key_r
                keyStart == null -> R.id.key_start
                else -> R.id.key_y
            }
            val missingIdName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingIdName")
        }
        // The key views found above are not kept in fields; onViewCreated looks them up again.
        binding = GameDao(view as ConstraintLayout, 23, cursorView)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        cursorView?.let {
            EventBus.getDefault().unregister(it)
        }
        cursorView = null

        // Unregistering happens here rather than in onStop, so bus events keep arriving between
        // onStop and a later onStart.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it edits views. DUALSHOCK and XBOX each swap the pad image
     * and relabel six keys, and any other mode leaves the legend as it was. The views come from
     * onViewCreated, so a response delivered before that point throws on the !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGamepadMode(response: GamepadModeResponse) {
        when (response.value) {
            GamepadMode.DUALSHOCK -> {
                gamepadImage!!.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.gamepad_keys_ps)
                )

                keyL!!.setText(R.string.key_l_ps_mouse)
                keyR!!.setText(R.string.key_r_ps_mouse)
                keyStart!!.setText(R.string.key_start_ps_mouse)
                keyA!!.setText(R.string.key_a_ps_mouse)
                keyB!!.setText(R.string.key_b_ps_mouse)
                keyY!!.setText(R.string.key_y_ps_mouse)
            }
            GamepadMode.XBOX -> {
                gamepadImage!!.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.gamepad_keys_xbox)
                )

                keyL!!.setText(R.string.key_l_xbox_mouse)
                keyR!!.setText(R.string.key_r_xbox_mouse)
                keyStart!!.setText(R.string.key_start_xbox_mouse)
                keyA!!.setText(R.string.key_a_xbox_mouse)
                keyB!!.setText(R.string.key_b_xbox_mouse)
                keyY!!.setText(R.string.key_y_xbox_mouse)
            }
            else -> Unit
        }
    }

    /**
     * Delivered on whichever thread posts the response; it only stores the handler.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onHardwareGamepad(resp: HardwareGamepadHandler.GetServiceResponse) {
        gamepadInput = resp.service
    }

    override fun onPause() {
        super.onPause()

        // Undoes onResume in reverse order: a CursorVisibilityRequest with false goes out first,
        // then the fragment stops being the handler's consumer.
        EventBus.getDefault().post(MouseModeEvent(false))

        gamepadInput!!.setFrontendConsumer(null)
    }

    override fun onResume() {
        super.onResume()

        // The fragment becomes the front-end consumer before the request with true is posted, so
        // pad states reach sendState from here until onPause.
        gamepadInput!!.setFrontendConsumer(this)

        EventBus.getDefault().post(MouseModeEvent(true))
    }

    override fun onStart() {
        super.onStart()

        // onStart runs again after every onStop, while unregistering waits for onDestroy. The
        // check skips a second register, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Both requests go out only after registration, so responses posted back at once can still
        // reach onHardwareGamepad and onGamepadMode.
        EventBus.getDefault().post(HardwareGamepadHandler.GetServiceRequest())

        EventBus.getDefault().post(GamepadModeRequest())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The legend views are kept in fields for onGamepadMode and sendState.
        gamepadButtonsMap = requireView().findViewById(R.id.gamepad_buttons_map)
        gamepadImage = requireView().findViewById(R.id.gamepad)
        keyL = requireView().findViewById(R.id.key_l)
        keyR = requireView().findViewById(R.id.key_r)
        keyStart = requireView().findViewById(R.id.key_start)
        keyA = requireView().findViewById(R.id.key_a)
        keyB = requireView().findViewById(R.id.key_b)
        keyY = requireView().findViewById(R.id.key_y)

        // The cursor view comes from the binding made in onCreateView. It stays off the bus: the
        // stream's own cursor (CallActivity's) is the pointer shown and sends each move from sendState.
        cursorView = binding!!.content as CursorView?

        cursorView?.setFocusable(View.NOT_FOCUSABLE)
    }

    /**
     * Always true; needPeriodicState returns the same value.
     */
    override fun isBlocked(): Boolean {
        return true
    }

    override fun needPeriodicState() = isBlocked()

    /**
     * Forwards both arguments unchanged; the width argument arrives in sendState as player, which
     * sendState never reads.
     */
    override fun consumeState(state: GamepadState, width: Int) = sendState(state, width)

    /**
     * Maps one pad state to mouse input. Each stick axis is squared, doubled and given back its
     * sign, so small deflections move little: x at 0.5 gives 10*(2*0.25) = 5, at 1.0 gives 20 and
     * at -0.5 gives -5. Returns false only when axes or buttons are null. Otherwise, even after an
     * exception, it returns true.
     */
    override fun sendState(state: GamepadState, player: Int): Boolean {
        synchronized(lock) {
            val localState: GamepadState = GamepadState(state)
            var ret = false
            try {
                var ax = 0
                var ay = 0
                var st = 0
                val axes = state.axes
                val buttons = state.buttons
                if (axes != null && buttons != null) {
                    // Buttons 14 and 15 shift the x move. With the stick centred, a value of 1 in
                    // button 14 gives 10*(0-1+0) = -10, and in button 15 gives +10. A null entry
                    // counts as 0.
                    var dpadX: Int? = buttons[14] as Int?
                    if (dpadX == null) dpadX = 0
                    var dpadX1: Int? = buttons[15] as Int?
                    if (dpadX1 == null) dpadX1 = 0
                    val xAxis: Double = ((axes[0] ?: 0.0) as Number).toDouble()
                    ax = Math.round(
                        10 * (
                            (if (0 < xAxis) 2 * xAxis * xAxis else -2 * xAxis * xAxis) -
                                    dpadX + dpadX1
                            )
                    ).toInt()
                    // Same shape for y: button 12 is subtracted and button 13 is added.
                    var dpadY: Int? = buttons[12] as Int?
                    if (dpadY == null) dpadY = 0
                    var dpadY1: Int? = buttons[13] as Int?
                    if (dpadY1 == null) dpadY1 = 0
                    val yAxis: Double = (axes[1] ?: 0.0) as Double
                    ay = Math.round(
                        10 * (
                            (if (0 < yAxis) 2 * yAxis * yAxis else -2 * yAxis * yAxis) -
                                    dpadY + dpadY1
                            )
                    ).toInt()
                    // Axis 3 is scaled by 32 and rounded, and scrolling is sent only from |st| >=
                    // 16. A value of 0.5 gives 16 and scrolls; 0.4 gives 13 and sends nothing;
                    // -0.5 gives -16 and scrolls.
                    st = Math.round(32 * ((axes[3] ?: 0.0) as Number).toDouble()).toInt()
                    // A zero move is not posted, so a centred stick with no pad buttons produces
                    // no MouseMoveEvent.
                    if (ax != 0 || ay != 0) {
                        EventBus.getDefault().post(MouseMoveEvent(ax, ay))
                    }
                    if (Math.abs(st) >= 16) {
                        InputSender.sendMouseScroll(st)
                    }
                    // Against the previous state, button 0 drives the main mouse button and button
                    // 1 the secondary one. For each button the press check is tried before the
                    // release check, so at most one of down or up goes out per call.
                    if (GamepadState.isButtonPressed(gamepadState, localState, 0)) {
                        InputSender.sendMouseMainBtnDown()
                    } else if (GamepadState.isButtonReleased(
                            gamepadState,
                            localState,
                            0
                        )
                    ) {
                        InputSender.sendMouseMainBtnUp()
                    }
                    if (GamepadState.isButtonPressed(gamepadState, localState, 1)) {
                        InputSender.sendMouseSecondaryBtnDown()
                    } else if (GamepadState.isButtonReleased(
                            gamepadState,
                            localState,
                            1
                        )
                    ) {
                        InputSender.sendMouseSecondaryBtnUp()
                    }
                    // On release of button 3, an ActionTask is posted to the legend card's view
                    // queue, so it runs on the main thread rather than on the caller's.
                    if (GamepadState.isButtonReleased(gamepadState, localState, 3)) {
                        gamepadButtonsMap!!.post(ActionTask(8, this))
                    }
                    ret = true
                }
            } catch (ex: Exception) {
                // A failure while reading the state is logged and still reported as handled.
                Log.e("mpf", ex.message, ex)
                ret = true
            } finally {
                // Runs on every path, including exceptions, so the next call compares against this
                // state.
                gamepadState = localState
            }
            return ret
        }
    }
}
