/*
 * Shows a running session: the device or computer name from the navigation payload, and three
 * buttons that all start the same finishSession call. busy guards that call so only one finish is
 * in flight at a time. resetButtons hides the buttons' loaders and clears the flag; it runs on
 * every onResume and after a failed finish. The outcome of the finish, success or failure, is
 * passed to b_2.a0 with "session_result_key".
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.mivivia.coroutines.SessionResultBundler
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import stream.StreamFragmentBinding
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragmentArgs
import ru.telvolin.design.ButtonTypeState as DeviceActionType
import devices.DeviceRepository
import delegates.FragmentLazy
import extensions.onClick

/**
 * Active session state
 *
 */
class PActiveSessionFragment : Fragment() {

    init {
        FragmentLazy(this) { requireActivity() }
    }

    private val viewModel by navArgs<PActiveSessionFragmentArgs>()
    private lateinit var binding: StreamFragmentBinding
    /**
     * false means a finish may start. finishSession sets it and only resetButtons clears it, so
     * after a successful finish it stays true until the next onResume.
     */
    internal val busy = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b_2.h(this, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StreamFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onResume comes after onCreateView, so binding is already set; coming back to this screen
        // re-enables the buttons.
        resetButtons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val payload = viewModel.pairedDeviceStatePayload
        with(binding) {
            // Each tap starts a coroutine on the fragment's lifecycle scope; a tap made while a
            // finish is running returns at once because of busy.
            topButton.onClick { lifecycleScope.launch { finishSession() } }
            middleButton.onClick { lifecycleScope.launch { finishSession() } }
            bottomButton.onClick { lifecycleScope.launch { finishSession() } }

            // The device's name is preferred; without a device payload the session's computer name
            // is used, and if that is null too, the formatted string shows the text "null".
            val payloadAccessButton: String? = if (payload.devicePayload == null) {
                payload.sessionPayload?.computerName
            } else {
                payload.devicePayload?.deviceName
            }
            computerNameTextView.text = getString(R.string.on_device, payloadAccessButton)
            // INVISIBLE still lays the top button out, so its space stays empty, and the middle
            // button takes the primary style in its place.
            if (payload.devicePayload == null) {
                with(binding.topButton) {
                    visibility = View.INVISIBLE
                }
                with(middleButton) { typeState = DeviceActionType.PRIMARY }
            }
        }
    }

    suspend fun finishSession() {
        // compareAndSet is atomic: of two quick taps, only the first moves busy from false to
        // true, and the second sees true and returns without reaching the repository.
        if (!busy.compareAndSet(false, true)) return
        b_2.Y(requireContext()).finishSession()
            .onSuccess { result ->
                // The finish's session data goes back as "finished", which PhoneActivity turns into the review.
                b_2.a0(this, "session_result_key", SessionResultBundler(result, 0))
            }
            .onFailure { e ->
                resetButtons()
                b_2.a0(this, "session_result_key") {
                }
                Log.e("APP#ACME#GAMECLOUD#LOGS", "PActiveSessionFragment# -> " + e.stackTraceToString())
            }
    }

    private suspend fun checkDeviceAvailability(payload: DeviceStatePayload) {
        val repository = b_2.Y(requireContext())
        val device = payload.devicePayload
        if (device == null) {
            return
        }
        if (payload.pairedDevicePayload == repository.pairedDevice) {
            repository.pairedDevice = device
            return // no action required
        } else {
            for (i in 0..2) {
                val result = DeviceRepository.checkPairedDevice(device, "checkDeviceAvailability")

                if (result) {
                    return
                }
            }
            Toast.makeText(
                requireContext(),
                "Device " + payload.devicePayload?.deviceName + " not available",
                Toast.LENGTH_SHORT
            ).show()
            resetButtons()
        }
    }

    private fun resetButtons() {
        with(binding) {
            topButton.hideLoader()
            middleButton.hideLoader()
            bottomButton.hideLoader()
        }
        busy.set(false)
    }

    enum class State {
        START_APP_STATE,
        SELECT_SERVER_STATE
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
