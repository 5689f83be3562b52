/*
 * Shows the lost-connection screen, whose behaviour depends on the fatalStreamError navigation
 * argument. In the fatal case the reconnect button is hidden and back pops one entry. Otherwise
 * reconnect pops this screen and sends SessionData with status "reconnect" under
 * "session_result_key", while back pops to the graph's start destination; these two share
 * finishRequested, so only the first of them acts. The return button pops back in both cases, and
 * onResume hides button loaders and places focus according to the same flag.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.fragment.BaseFragment
import app.ui.binding.OverlayBinding
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import app.mivivia.coroutines.DisconnectionErrorFragmentArgs
import ru.telvolin.design.extensions.setOnSingleClickListener as setSafeClickListener
import java.util.concurrent.atomic.AtomicBoolean
import extensions.sendResult
import ru.telvolin.communication.message.SessionData

class DisconnectionErrorFragment : BaseFragment() {
    lateinit var binding: OverlayBinding
    /**
     * Set once by compareAndSet and never cleared here, so after a reconnect or a back press,
     * later ones do nothing for this fragment instance.
     */
    val finishRequested = AtomicBoolean(false) // защитa от повторного выхода
    /**
     * Read lazily from the fragment's arguments on first access, in onViewCreated or onResume.
     */
    val args: DisconnectionErrorFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_disconnection_error, container, false)
        // id последней проверенной view — для сообщения об ошибке, если её нет
        var missingId = R.id.reconnect_button
        val reconnectButton = ViewBindings.findChildViewById<View>(view, R.id.reconnect_button)
        if (reconnectButton != null) {
            missingId = R.id.return_button_container
            val returnButtonContainer = ViewBindings.findChildViewById<View>(view, R.id.return_button_container)
            if (returnButtonContainer != null) {
                missingId = R.id.title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                    val root = view as ConstraintLayout
                    binding = OverlayBinding(root, reconnectButton, returnButtonContainer, 1)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!"production".equals("production", ignoreCase = false)) {
            with(binding) {
                returnButtonContainer.isVisible = false
            }
        }
        // Not tied to finishRequested, so this listener pops whatever the reconnect and back
        // handlers have done.
        binding.returnButtonContainer.setSafeClickListener {
            findNavController().popBackStack()
        }

        if (args.fatalStreamError) {
            with(binding) {
                reconnectButton.isVisible = false
                // Besides being hidden, the button is made non-focusable so D-pad focus cannot
                // move onto it.
                reconnectButton.setFocusable(View.NOT_FOCUSABLE)
            }

            val dispatcher = activity?.onBackPressedDispatcher
            // In this mode back pops only this one entry and is not guarded by finishRequested.
            dispatcher!!.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        findNavController().popBackStack()
                    }
                }
            )
        } else {
            binding.reconnectButton.setOnClickListener {
                if (finishRequested.compareAndSet(false, true)) {
                    findNavController().popBackStack()
                    // The activity connects the session again, as on the ending screen's return.
                    sendResult("session_result_key") { SessionData(status = "reconnect") }
                }
            }
            // This callback is tied to the view lifecycle, so it leaves the dispatcher when the
            // view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (finishRequested.compareAndSet(false, true)) {
                    val navController = findNavController()
                    // For example, with a stack of start, X and this screen, popBackStack(start,
                    // false) removes X and this screen and leaves start on top, because inclusive
                    // is false.
                    val initialNodeId = navController.graph.startDestinationId
                    navController.popBackStack(initialNodeId, false)
                }
            }
        }
    }

    /**
     * The safe casts call hideLoader only when the views are design Buttons, so views of other
     * types are skipped.
     */
    override fun onResume() {
        super.onResume()
        (binding.returnButtonContainer as? Button)?.hideLoader()
        (binding.reconnectButton as? Button)?.hideLoader()
        if (args.fatalStreamError) {
            binding.returnButtonContainer.requestFocus()
            // With reconnect hidden, pointing the up direction at the return button itself keeps
            // focus on it when up is pressed.
            binding.returnButtonContainer.nextFocusUpId = binding.returnButtonContainer.id
        } else {
            binding.reconnectButton.requestFocus()
        }
    }
}
