/*
 * Shows the end-of-game screen, where each way out ends with a value sent under
 * "session_result_key" for whatever listens there. The return button and back press share
 * finishRequested and run finishSessionViaResult, which reports the active session for
 * reconnection. The finish button runs finishSessionAndNotify, which asks the API to finish the
 * session and then sends null. Both run as coroutines in the view's lifecycleScope, so they are
 * cancelled if the view is destroyed first.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.fragment.BaseFragment
import app.ui.binding.CancelDialogBinding
import extensions.fogplayApplication
import extensions.sendResult
import extensions.sessionDeviceManager
import kotlinx.coroutines.launch
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia.R
import ru.telvolin.design.extensions.setOnSingleClickListener as setSafeClickListener
import coroutines.EndingGameBinding
import java.util.concurrent.atomic.AtomicBoolean

class EndingGameFragment : BaseFragment() {
    lateinit var binding: EndingGameBinding

    /**
     * Shared by the return button and the back callback and never reset here, so only the first of
     * them launches finishSessionViaResult.
     */
    val finishRequested = AtomicBoolean(false) // защитa от повторного выхода

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_ending_game, container, false)
        // id последней проверенной view — для сообщения об ошибке, если её нет
        var missingId = R.id.container
        val group = ViewBindings.findChildViewById<Group>(view, R.id.container)
        if (group != null) {
            missingId = R.id.finish_button
            val finishButton = ViewBindings.findChildViewById<View>(view, R.id.finish_button)
            if (finishButton != null) {
                // These lookups are neither stored nor checked, so the layout may lack these
                // views; only the views passed to EndingGameBinding are required.
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout)
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout2)
                missingId = R.id.preloader
                val preloader = ViewBindings.findChildViewById<View>(view, R.id.preloader)
                if (preloader != null) {
                    // The preloader is wrapped in its own CancelDialogBinding, which is then
                    // stored in the main binding.
                    val preloaderBinding = CancelDialogBinding.bind(preloader)
                    missingId = R.id.return_button
                    val returnButton = ViewBindings.findChildViewById<View>(view, R.id.return_button)
                    if (returnButton != null) {
                        ViewBindings.findChildViewById<TextView>(view, R.id.textView7)
                        missingId = R.id.title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                            val root = view as ConstraintLayout
                            binding = EndingGameBinding(root, group, finishButton, preloaderBinding, returnButton, 5)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not guarded by finishRequested, so each click that reaches this listener launches
        // another finishSessionAndNotify.
        binding.finishButton.setSafeClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                finishSessionAndNotify(this@EndingGameFragment)
            }
        }

        binding.returnButton.setSafeClickListener {
            if (finishRequested.compareAndSet(false, true)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    finishSessionViaResult(this@EndingGameFragment)
                }
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (finishRequested.compareAndSet(false, true)) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            finishSessionViaResult(this@EndingGameFragment)
                        }
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        binding.returnButton.requestFocus()
    }

    /**
     * Both functions take the fragment as a parameter and use it for the context and for
     * sendResult.
     */
    companion object {
        // Программно закрыть через Result
        suspend fun finishSessionViaResult(fragment: EndingGameFragment) {
            // The active session goes back under "session_result_key" as the session data the
            // listeners read, to be reconnected; none, or a failure, sends null.
            val result = fragment.requireContext().sessionDeviceManager().checkActiveSession()
            // onSuccess and onFailure are chained on the same Result, so exactly one of the two
            // sendResult calls runs.
            result
                .onSuccess { finishResult ->
                    fragment.sendResult("session_result_key") { finishResult?.let { SessionData(hash = it.hash, status = "reconnect") } }
                }
                .onFailure {
                    fragment.sendResult("session_result_key") { null }
                }
        }

        /**
         * Listeners receive null under "session_result_key" whether finishSession succeeds or
         * fails.
         */
        suspend fun finishSessionAndNotify(fragment: EndingGameFragment) {
            val result = kotlin.runCatching {
                // fogplayApplication() is used with a safe call, so a null application also ends
                // in the IllegalStateException below.
                val application = fragment.requireContext().fogplayApplication()
                val miviviaApi = application?.miviviaApi
                    ?: throw IllegalStateException("miviviaApi() -> MiviviaApi not initialized")
                // Any exception, including a missing miviviaApi, is caught by runCatching.
                miviviaApi.finishSession("Empty")
            }
            result
                .onSuccess { msg ->
                    fragment.sendResult("session_result_key") { null }
                }
                .onFailure { throwable ->
                    fragment.sendResult("session_result_key") { null }
                }
        }
    }
}
