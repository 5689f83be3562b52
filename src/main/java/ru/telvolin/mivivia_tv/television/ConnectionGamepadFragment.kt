/*
 * Runs a screen for connecting a gamepad, which shows two cards whose QR code blocks grow when
 * focused. onCreateView builds the binding, which every later step relies on. onViewCreated
 * registers with EventBus and posts two requests, and the GamepadServiceGetResponse reply fills
 * gamepadInfo. onResume attaches the click and focus listeners and starts two coroutines in the
 * view lifecycle scope, and onPause detaches and cancels them. The EventBus registration lasts
 * until onDestroyView.
 */
package ru.telvolin.mivivia_tv.television

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.room.q0_2
import app.fragment.BaseFragment
import app.gamepad3.ConnectionGamepadFragmentArgs
import app.gamepad3.GamepadLoadCoroutine
import coroutines.CoroutineTask
import delegates.LazyFragmentProperty
import app.gamepad4.GamepadManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import api.gamepad.GamepadServiceGetResponse
import api.gamepad.GamepadServiceRequest
import api.gamepad.JobConfigProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.mivivia.coroutines.ActionClickListener
import app.nav.DispatchFunction0
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.databinding.FragmentConnectionGamepadBinding as GamepadSettingBinding
import java.util.concurrent.atomic.AtomicBoolean

class ConnectionGamepadFragment : BaseFragment() {
    /**
     * Guards startPairingJob, and nothing in this class sets it back to false, so a second call on
     * the same instance launches nothing, even after a new view is created.
     */
    private val pairingStarted = AtomicBoolean(false)
    /**
     * Read lazily from the fragment's arguments through navArgs on first access.
     */
    val viewModel: ConnectionGamepadFragmentArgs by navArgs()
    private val miviviaApi: MiviviaApi by LazyFragmentProperty(this, DispatchFunction0(11, this))
    internal lateinit var binding: GamepadSettingBinding
    /**
     * Null until a GamepadServiceGetResponse arrives over EventBus, and replaced by each later
     * response.
     */
    internal var gamepadInfo: GamepadManager? = null
    /** Cleared while the screen waits for a gamepad (GamepadLoadCoroutine). */
    internal val pollingStopped = AtomicBoolean(false)
    private var loadJob: Job? = null
    private var pairingJob: Job? = null

    // Expands the QR code block of the focused card and collapses it otherwise.
    fun setBuyGamepadLayout(round: Boolean) {
        // LayoutParams heights are in pixels, so the focused card gets a 400 px container, a 500
        // px QR image and a 90 px icon; in the other branch a height of 0 on the container and
        // icon hides the block.
        if (round) {
            binding.qrCodeBuyGamepadContainer.layoutParams.height = 400
            binding.qrCodeBuyGamepad.layoutParams.height = 500
            binding.qrCodeBuyGamepad.setPadding(10, 10, 10, 10)
            binding.qrCodeBuyGamepadIcon.layoutParams.height = 90
        } else {
            binding.qrCodeBuyGamepadContainer.layoutParams.height = 0
            binding.qrCodeBuyGamepad.setPadding(0, 0, 0, 0)
            binding.qrCodeBuyGamepadIcon.layoutParams.height = 0
        }
    }

    /**
     * Does the same expand or collapse as setBuyGamepadLayout, for the virtual gamepad card's QR
     * block.
     */
    fun setVirtualGamepadLayout(round: Boolean) {
        if (round) {
            binding.qrCodeVirtualGamepadContainer.layoutParams.height = 400
            binding.qrCodeVirtualGamepad.layoutParams.height = 500
            binding.qrCodeVirtualGamepad.setPadding(10, 10, 10, 10)
            binding.qrCodeVirtualGamepadIcon.layoutParams.height = 90
        } else {
            binding.qrCodeVirtualGamepadContainer.layoutParams.height = 0
            binding.qrCodeVirtualGamepad.setPadding(0, 0, 0, 0)
            binding.qrCodeVirtualGamepadIcon.layoutParams.height = 0
        }
    }

    /**
     * One listener is shared by both cards and picks the layout by view id; focus changes on any
     * other view are ignored.
     */
    private val focusListener = View.OnFocusChangeListener { v, hasFocus ->
        when (v.id) {
            R.id.buy_gamepad -> setBuyGamepadLayout(hasFocus)
            R.id.virtual_gamepad -> setVirtualGamepadLayout(hasFocus)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_connection_gamepad, container, false)
        binding = GamepadSettingBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated; EventBus refuses a second register of the
        // same subscriber, so a recreated view depends on this.
        EventBus.getDefault().unregister(this)
    }

    /**
     * POSTING delivers on whatever thread posted the event, so gamepadInfo may be written off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadServiceResponse(ev: GamepadServiceGetResponse) {
        gamepadInfo = ev.gamepadService
    }

    companion object {
        /** Shows the screen's title as the hint when no session is running, hides it otherwise. */
        @JvmStatic
        fun showEmptyState(fragment: ConnectionGamepadFragment, empty: Boolean) {
            fragment.binding.title.visibility = if (empty) View.VISIBLE else View.GONE
        }

        // Starts pairing only once per fragment instance.
        @JvmStatic
        fun startPairingJob(fragment: ConnectionGamepadFragment, noPair: Boolean) {
            if (fragment.pairingStarted.compareAndSet(false, true)) {
                // The view lifecycle scope cancels this coroutine when the view is destroyed, but
                // the flag stays set.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = q0_2(fragment, noPair, null, 1) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listeners stops focus changes while paused from resizing the QR blocks;
        // onResume sets them again.
        binding.buyGamepad.setOnClickListener(null)
        binding.buyGamepad.onFocusChangeListener = null
        binding.virtualGamepad.onFocusChangeListener = null
        loadJob?.cancel()
        pairingJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        binding.buyGamepad.setOnClickListener(ActionClickListener(7, this))
        binding.buyGamepad.onFocusChangeListener = focusListener
        binding.virtualGamepad.onFocusChangeListener = focusListener
        // Both jobs start again on every resume and are cancelled on pause or with the view.
        loadJob = viewLifecycleOwner.lifecycleScope.launch(block = GamepadLoadCoroutine(this) as suspend CoroutineScope.() -> Unit)
        pairingJob = viewLifecycleOwner.lifecycleScope.launch(CoroutineName("PairingDeviceJob"), block = CoroutineTask(this, null, 16) as suspend CoroutineScope.() -> Unit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering comes before the posts so that any reply posted back to these requests
        // reaches onGamepadServiceResponse.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(GamepadServiceRequest())
        EventBus.getDefault().post(JobConfigProvider())
    }
}
