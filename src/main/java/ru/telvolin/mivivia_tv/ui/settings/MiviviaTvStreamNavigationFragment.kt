/*
 * Runs the in-stream overlay that shows which gamepad button opens the menu, along with progress
 * while that button is held. It listens on EventBus only between onResume and onPause, asks for
 * the gamepad mode on resume and swaps the button artwork when the answer arrives. Menu gesture
 * events switch the view between the idle info container and a card whose progress bar a
 * ValueAnimator fills over a two-second hold. A menu open request is replayed as a START press and
 * release on the control event bus, which the collector started in onViewCreated reacts to.
 */
package ru.telvolin.mivivia_tv.ui.settings

import android.animation.ValueAnimator
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import bindings.MenuViews
import ru.telvolin.remoteplay.input.event.MenuGestureStarted as LongPressEvent
import ru.telvolin.remoteplay.input.event.MenuGestureCancelled as PressEndEvent
import ru.telvolin.remoteplay.input.event.MenuOpenRequest as PressStartEvent
import ru.telvolin.remoteplay.input.event.StatsOpenRequest as StatsOpenEvent
import app.mivivia.coroutines.BranchingSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.input.model.GamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadModeResponse

class MiviviaTvStreamNavigationFragment : Fragment() {

    private val tag = "MiviviaTvStreamNavigationFragment"
    private var binding: MenuViews? = null
    /**
     * Non-null access to binding. It throws UninitializedPropertyAccessException if used before
     * onCreateView has bound the layout.
     */
    private val Binding get() = binding ?: throw UninitializedPropertyAccessException("binding")

    /**
     * The current hold-progress animation, kept so that a new gesture or a cancel can stop it.
     */
    private var animator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        b_2.M(this, MiviviaTvStreamNavigationFragment::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.gamepad_options_notification_fragment, container, false)
        binding = MenuViews.bind(view)
        return Binding.rootView
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here means the Subscribe handlers below run only while the fragment is
        // resumed and its views exist.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // Posted after register so that the GamepadModeResponse answering it can reach
        // onGamepadModeResponse.
        EventBus.getDefault().post(GamepadModeRequest())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Starts in the idle state, with the hint text shown and the progress card hidden.
            Binding.cardView.isVisible = false
            Binding.infoContainer.isVisible = true
        }
        // A START press on the control bus (the held menu button) opens the settings panel.
        viewLifecycleOwner.lifecycleScope.launch {
            ControlEventBus.events.collect { event ->
                if (event.button == GamepadPad.START && event.value == 1)
                    launch(block = BranchingSuspendLambda(null, this@MiviviaTvStreamNavigationFragment, 11) as suspend CoroutineScope.() -> Unit)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuOpenRequest(event: PressStartEvent) {
        viewLifecycleOwner.launchWhileLifeCycleStates(Lifecycle.State.DESTROYED) {
            // A press (1) followed by a release (0). Only the press matches the value == 1 check
            // in the collector in onViewCreated.
            ControlEventBus.emitEvents(GamepadPad.Event(GamepadPad.START, 1))
            ControlEventBus.emitEvents(GamepadPad.Event(GamepadPad.START, 0))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatsOpenRequest(event: StatsOpenEvent) {
        // Ignored unless the fragment is at least RESUMED.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)){
            b_2.A(this).navigate(R.id.action_miviviaTvStreamNavigationFragment_to_streamStatsFragment,null,null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuGestureStarted(event: LongPressEvent) {
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val durationMs = 2000L
            // Time already held, limited to the full hold duration
            val duration = event.time.coerceAtLeast(0L).coerceAtMost(durationMs)
            // Progress already reached, in percent
            val delay = (duration.toFloat() / durationMs * 100)
                .toInt()
                .coerceIn(0, 100).toLong()
            // Remaining hold time. Example: event.time 500 gives duration 500, delay 25 and 1500
            // ms left, so the bar moves linearly from 25 to 100 over 1.5 s. A time of 2000 or more
            // gives 100 and a zero-length animation. A negative time starts from 0 over the full 2
            // s.
            val updatedDuration: Long = durationMs - duration
            Binding.cardView.isVisible = true
            Binding.infoContainer.isVisible = false
            Binding.progress.apply {
                isVisible = true
                progress = delay.toInt()
            }
            // An existing animator is cancelled and replaced by an identical new one. The return
            // skips the construction below, which runs only when no animator exists yet.
            animator?.run {
                cancel()
                animator = ValueAnimator.ofInt(delay.toInt(), 100)
                    .apply {
                        this.duration = updatedDuration
                        interpolator = LinearInterpolator()
                        addUpdateListener {
                            Binding.progress.progress = it.animatedValue as Int
                        }
                        start()
                    }
                return
            }

            animator = ValueAnimator.ofInt(delay.toInt(), 100)
                .apply {
                    this.duration = updatedDuration
                    this.interpolator = LinearInterpolator()
                    addUpdateListener {
                        Binding.progress.progress = it.animatedValue as Int
                    }
                    start()
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuGestureCancelled(event: PressEndEvent) {
        Log.d(tag, event.toString())
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // cancel stops the bar where it is. The animator reference is kept, and the next
            // gesture cancels it again.
            animator?.cancel()
            viewLifecycleOwner.lifecycleScope.launch {
                Binding.cardView.isVisible = false
                Binding.infoContainer.isVisible = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGamepadModeResponse(event: GamepadModeResponse){
        Log.d(tag, event.toString())

        // Picks the controller image, the button label and its icon so the hint names the button
        // that opens the menu on that controller.
        when(event.value){
            GamepadMode.XBOX -> {
                Binding.gamepad.setImageResource(R.drawable.xbox_crop)
                Binding.buttonName.text = "Start"
                Binding.buttonImage.setImageResource(R.drawable.icon_start_xbox)
            }
            GamepadMode.DUALSHOCK -> {
                Binding.gamepad.setImageResource(R.drawable.ps_crop)
                Binding.buttonName.text = "Options"
                Binding.buttonImage.setImageResource(R.drawable.icon_options_ps)
            }
        }
    }
}
