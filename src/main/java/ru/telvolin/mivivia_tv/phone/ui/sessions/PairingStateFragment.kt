/*
 * Shows the pairing screen with the name of the device being paired, read from the navigation
 * arguments, and keeps the display awake while that view is on screen. Its cancel button posts an
 * empty result under "session_result_key" on the activity's fragment manager. The binding is
 * dropped in onDestroy.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import extensions.onClick
import kotlinx.coroutines.launch
import pairing.PairingStateBinding
import ui.sessions.host.PairingStateFragmentArgs

/**
 * Pairing state UI
 *
 */
class PairingStateFragment : Fragment() {


    private val viewModel by navArgs<PairingStateFragmentArgs>()
    /**
     * Nullable so it can be released in onDestroy; it is set from onCreateView until then, and the
     * ?. calls below do nothing once it is null.
     */
    private var binding: PairingStateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            args.getString("param1")
            args.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PairingStateBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // keepScreenOn holds the display on only while this view is attached and visible, so
        // leaving the screen lets it sleep again without extra code.
        binding?.root?.keepScreenOn = true
        binding?.infoTextView?.text = viewModel.devicePayload.deviceName

        binding?.canselButton?.onClick {
            // The coroutine belongs to the fragment's lifecycle and is cancelled if the fragment
            // is destroyed first; the result goes to the activity's manager, so only listeners
            // registered there receive it.
            lifecycleScope.launch {
                // The empty bundle sends the shared session key with no payload, the same signal
                // other screens use for a finished session, to the activity that listens for it.
                requireActivity().supportFragmentManager.setFragmentResult("session_result_key", Bundle())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
