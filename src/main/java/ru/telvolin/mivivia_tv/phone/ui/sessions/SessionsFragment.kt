/*
 * Runs the phone's sessions screen. onCreateView inflates the layout, checks every required view
 * and creates the binding. onViewCreated wires back and refresh and starts loadActiveSession on
 * the view's lifecycle scope. loadActiveSession asks the API for active sessions and fills in the
 * computer name, the gamepad button and the finish button. The fragment stays registered on the
 * EventBus from onCreate to onDestroy, posts a refresh event when created, and reloads when a
 * session-finished event arrives on the main thread. Clicks go through SessionsClickListener with
 * codes 0 to 3.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import views.ViewLookup as ViewFinder
import gamepad.SessionFinishedEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.Logs
import devices.DeviceRepository
import ru.telvolin.mivivia_tv.databinding.PhoneSessionsFragmentBinding
import app.mapping.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import remoteplay.RemoteplayRefreshEvent
import ru.telvolin.mivivia.R
import ui.sessions.host.SessionsClickListener

class SessionsFragment : Fragment() {
    /**
     * This is set only in onCreateView after all required views were found, so reading it before
     * the first view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PhoneSessionsFragmentBinding

    /**
     * This writes to views, so callers launch it on the view's lifecycleScope, whose dispatcher is
     * the main thread.
     */
    suspend fun loadActiveSession() {
        val application = b_2.e(requireContext())
        val api = application?.miviviaApi
            ?: throw IllegalStateException("miviviaApi() -> MiviviaApi not initialized")
        val activeSession = api.getActiveSessions()

        // With no sessions, the name shows not_found and both buttons are hidden and lose their
        // listeners. The early return skips the listener wiring further down.
        if (activeSession.isEmpty())
        {
            binding.activeComputerName.text = getString(R.string.not_found)
            val computerComplete = binding.activeComputerFinish
            computerComplete.setVisibility(View.GONE)
            computerComplete.setOnClickListener(null)
            val openGamepad = binding.openGamepadButton
            openGamepad.setVisibility(View.GONE)
            openGamepad.setOnClickListener(null)
            return
        }
        //Пока что не поддерживает одновременно несколько подключений
        val ids = activeSession[0].computer_name
        binding.activeComputerName.text = ids

        val openGamepad = binding.openGamepadButton
        val stateToRender = b_2.Y(requireContext()).fetchSessionState()
        // A null payload or a null devicePayload hides the gamepad button; otherwise it stays
        // visible. coroutineScope makes loadActiveSession wait for checkPairedDevice before
        // listeners are wired.
        stateToRender.onSuccess { payload ->
            openGamepad.visibility = if (payload != null) View.VISIBLE else View.GONE
            if (payload?.devicePayload == null) {
                openGamepad.visibility = View.GONE
                return@onSuccess
            }
            val devicePayload = payload.devicePayload
            coroutineScope { DeviceRepository.checkPairedDevice(devicePayload, "loadActiveSession") }
        }
        // A failure is only logged, and the gamepad button's visibility is left as it was before
        // this load.
        stateToRender.onFailure { err ->
            Logs.logWithTag(Result::class.java, StringBuilder(), "# -> ", err.stackTraceToString(), "APP#ACME#CLOUDPLAY#LOGS")
        }

        // The listener is attached even when the callback above just hid the button.
        ViewUtils.setOnClick(openGamepad, SessionsClickListener(this, 0))

        val computerComplete = binding.activeComputerFinish
        // The finish button is shown whenever at least one session exists, whatever the session
        // state result was.
        computerComplete.setVisibility(View.VISIBLE)
        ViewUtils.setOnClick(computerComplete, SessionsClickListener(this, 1))
    }

    /** Loads the active session again (the refresh button). */
    suspend fun refreshSessions() = loadActiveSession()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate means events can arrive while the fragment has no view, which
        // onSessionFinished guards against.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(RemoteplayRefreshEvent())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val inflate = inflater.inflate(R.layout.phone_sessions_fragment, container, false)

        // Every view is required; the id of the first missing one is reported
        var missingId = R.id.activeComputerFinish
        // missingId is updated before each lookup, so when a lookup returns null the throw below
        // names that id. For example, if back_button is absent, the chain stops there and the
        // message carries back_button's resource name.
        val completeSession = ViewFinder.findChildViewById(inflate, missingId) as Button?
        if (completeSession != null) {
            missingId = R.id.activeComputerName
            val activeSessionName = ViewFinder.findChildViewById(inflate, missingId) as TextView?
            if (activeSessionName != null) {
                missingId = R.id.back_button
                val backButton = ViewFinder.findChildViewById(inflate, missingId) as ImageButton?
                if (backButton != null) {
                    missingId = R.id.infoText
                    val infoText = ViewFinder.findChildViewById(inflate, missingId) as TextView?
                    if (infoText != null) {
                        missingId = R.id.openGamepadButton
                        val openGamepadButton = ViewFinder.findChildViewById(inflate, missingId) as Button?
                        if (openGamepadButton != null) {
                            missingId = R.id.page_title
                            val pageTitle = ViewFinder.findChildViewById(inflate, missingId) as TextView?
                            if (pageTitle != null) {
                                missingId = R.id.refresh_button
                                val refreshButton = ViewFinder.findChildViewById(inflate, missingId) as ImageButton?
                                if (refreshButton != null) {
                                    // The screen's binding over the views just checked.
                                    val root = inflate as ConstraintLayout
                                    binding = PhoneSessionsFragmentBinding.bind(root)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name, which makes the message
        // readable.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onCreate; without it the bus would keep a reference
        // to the destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionFinished(ev: SessionFinishedEvent) {
        // An event can arrive while the fragment has no view, because registration spans onCreate
        // to onDestroy; the load is skipped then, since onViewCreated loads again.
        if (view == null) return
        // The view's lifecycle scope cancels the load when the view is destroyed, so a finished
        // coroutine cannot outlive the view it writes to.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launch { loadActiveSession() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back leads to the profile, refresh loads the session again.
        binding.backButton.setOnClickListener(SessionsClickListener(this, 2))
        binding.refreshButton.setOnClickListener(SessionsClickListener(this, 3))
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The initial load runs for every new view, including when the fragment comes back from
        // the back stack.
        lifecycleScope.launch { loadActiveSession() }
    }
}
