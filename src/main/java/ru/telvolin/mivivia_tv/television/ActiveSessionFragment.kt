/*
 * Shows a screen for a session that is already running on a paired device, and lets the user
 * either go back to it or end it. The navigation arguments supply the session hash, the computer
 * name, the device payload and a State. The State decides what ending leads to: in
 * SELECT_SERVER_STATE a payment order is created after the finish call, and otherwise the last
 * finish result is sent back through a fragment result. The isProcessing flag lets only one finish
 * flow run at a time. While registered with EventBus, between onStart and onStop, the fragment
 * asks for the connection and gamepad services and keeps the gamepad reply.
 */
package ru.telvolin.mivivia_tv.television

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.fragment.BaseFragment
import ru.telvolin.remoteplay.service.RemoteplayConnectionService.GetServiceRequest
import app.remoteplay.GetServiceResponse
import extensions.hideSystemUI
import extensions.safeNavigate
import extensions.sendFragmentResult
import extensions.sessionDeviceManager
import extensions.sessionState
import app.gamepad4.GamepadManager
import api.gamepad.GamepadServiceGetResponse
import api.gamepad.GamepadServiceRequest
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preferences.getChosenQualityFilter
import preferences.isCardPayment
import preferences.isDeviceInfoRequired
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.databinding.FragmentActiveSessionBinding
import servers.FilterType
import ru.telvolin.design.extensions.setOnSingleClickListener
import utils.generateId as createRequestId
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class ActiveSessionFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any use before the view exists throws because the property is
     * lateinit.
     */
    private lateinit var binding: FragmentActiveSessionBinding

    /**
     * Created in onAttach, so it exists before any view callback or click handler reads it.
     */
    internal lateinit var miviviaApi: MiviviaApi

    /**
     * Stays null until onGamepadService receives a reply to the request posted in onStart.
     */
    var gamepadService: GamepadManager? = null

    internal val args: ActiveSessionFragmentArgs by navArgs()

    /**
     * The end button sets this to true through compareAndSet. Only showError and the failure path
     * of sendSessionResult set it back to false, and success paths leave it set while navigating
     * away.
     */
    internal val isProcessing = AtomicBoolean(false)

    /**
     * Comes in as args.uiState and chooses both the end-button label and the step that follows a
     * successful finish.
     */
    enum class State {
        START_APP_STATE, SELECT_SERVER_STATE;
    }

    @JvmName("fetchSession")
    internal suspend fun stopSession(hash: String) = coroutineScope {
        runCatching { miviviaApi.finishSession(hash) }
    }

    @JvmName("finishSession")
    internal suspend fun sendSessionResult() {
        // The stored result may be null, and in that case the listener receives null instead of
        // SessionData.
        runCatching { requireContext().sessionDeviceManager().getLastFinishResult() }
            .onSuccess { result ->
                // TvActivity's listener reads the finished session as SessionData.
                sendFragmentResult("session_result_key") {
                    result?.run { SessionData(reviewUrl = reviewUrl, computerName = computerName, sessionStart = sessionStart, duration = duration, sessionId = sessionId) }
                }
            }
            .onFailure { e ->
                isProcessing.set(false)
                sendFragmentResult("session_result_key") { null }
                Log.e(
                    "APP#EXAMPLE#GAMESTREAM#LOGS",
                    "ActiveSessionFragment# -> ${e.stackTraceToString()}"
                )
            }
    }

    @JvmName("createPaymentOrder")
    internal suspend fun createPaymentOrder() {
        // When no game is stored, gameId becomes null and the order is sent with -1 as its game
        // id.
        val game = sessionState.game
        // When no server parameters were stored, the error screen is shown and no order is
        // created.
        val serverParams = sessionState.lastSelectedServerParams
            ?: return showError(IllegalStateException("Server parameters are null"))

        // Anything thrown while reading preferences or calling createOrder ends up in onFailure
        // below.
        runCatching {
            val api = miviviaApi
            val tariff = serverParams.tariffId
            val location = serverParams.computerId
            val gameId = game?.id
            val serverType = serverParams.launcherType
            val isCardPayment = isCardPayment()
            // Build flavour check: only the sber flavour reads the quality filter
            val qualityFilter = if ("full".equals("sber", ignoreCase = true)) getChosenQualityFilter() else null
            val isVirtualGamepad = args.pairedDeviceState.devicePayload?.isVirtualGamepad == true
            val isServerAuto = serverParams.type == FilterType.AUTO
            // Device info is the literal string "null" when required
            val deviceInfo = if (isDeviceInfoRequired()) {
                requireActivity()
                "null"
            } else {
                null
            }
            val requestId = createRequestId().toString()
            // The boolean argument is the inverse of isCardPayment, and the comment carries a
            // newly generated request id. For example, with no game and card payment on, the call
            // is createOrder(-1, tariff, false, location, id).
            api.createOrder(
                gameId ?: -1,
                tariff,
                !isCardPayment,
                location,
                comment = requestId
            )
        }.onSuccess { result ->
            if (result.error != null) {
                safeNavigate(ActionOnlyNavDirections(R.id.action_global_bookedErrorFragment), null)
            } else {
                val paymentUrl = result.paymentUrl!!
                val orderId = result.orderId!!
                val paymentAmount = result.paymentAmount!!
                safeNavigate(
                    ActiveSessionFragmentDirections.actionGlobalOrderPayGraph(
                        paymentUrl,
                        orderId,
                        paymentAmount
                    ),
                    null
                )
            }
        }.onFailure {
            // A failure that has no message is reported as "Unknown error".
            showError(Exception(it.message ?: "Unknown error"))
        }
    }

    /**
     * Used by every failure path. It resets isProcessing so the user can try again, logs the full
     * stack trace, and then moves to the unexpected-error destination.
     */
    internal fun showError(e: Throwable) {
        isProcessing.set(false)
        Log.e(
            "APP#EXAMPLE#GAMESTREAM#LOGS",
            "ActiveSessionFragment#Error -> ${e.stackTraceToString()}"
        )
        safeNavigate(
            if (isCardPayment()) {
                ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment)
            } else {
                ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment)
            },
            null
        )
    }

    /**
     * Missing server parameters are sent as -1 for computer and tariff; the gamepad screen starts
     * on its own for an automatically picked server or a local connection result.
     */
    fun navigateToSession(localConnectionResult: Boolean) {
        // Example: an AUTO server with computerId 5 and tariffId 2 gives (game, 5, 2, true). A
        // non-AUTO server with localConnectionResult false gives false as the last argument.
        val game = sessionState.game
        val serverParams = sessionState.lastSelectedServerParams

        safeNavigate(
            ActiveSessionFragmentDirections.actionActiveSessionFragmentToConnectionGamepadFragment(
                game,
                serverParams?.computerId ?: -1,
                serverParams?.tariffId ?: -1,
                serverParams?.type == FilterType.AUTO || localConnectionResult
            ),
            null
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        miviviaApi = MiviviaApi(context)
    }

    /**
     * POSTING delivers the event on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onConnectionService(resp: GetServiceResponse) {
        // The connection service is not used on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system UI is hidden before super.onCreate runs.
        hideSystemUI(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentActiveSessionBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadService(resp: GamepadServiceGetResponse) {
        // Each reply replaces any earlier one.
        gamepadService = resp.gamepadService
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, focus returns to the return button.
        binding.returnButton.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        // Registering before the two requests are posted lets replies sent during those posts
        // reach this fragment.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(GetServiceRequest())
        EventBus.getDefault().post(GamepadServiceRequest())
    }

    override fun onStop() {
        super.onStop()
        // Once unregistered, no service replies arrive while the fragment is stopped.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a session hash the end button has nothing to finish, so view creation fails
        // immediately.
        val hash = args.pairedDeviceState.sessionPayload?.hash
            ?: throw IllegalStateException("Session hash is null")
        binding.returnButton.setOnSingleClickListener {
            navigateToSession(false)
        }
        binding.endBtn.setOnSingleClickListener {
            // A second press while a finish flow is running returns here without doing anything.
            if (!isProcessing.compareAndSet(false, true)) return@setOnSingleClickListener
            // This coroutine is cancelled when the fragment's view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                stopSession(hash)
                    .onSuccess {
                        // The finish call has succeeded, and the state now picks between paying
                        // for a new session and reporting the finished one.
                        if (args.uiState == State.SELECT_SERVER_STATE) {
                            createPaymentOrder()
                        } else {
                            sendSessionResult()
                        }
                    }
                    .onFailure { showError(it) }
            }
        }
        binding.sectionTitle.text = getString(R.string.you_have_an_active_session)
        // The optional button is labelled "start new" when choosing a server, and "finished
        // session" otherwise.
        if (args.uiState == State.SELECT_SERVER_STATE) {
            binding.endTvAppCompatBtn?.text = getString(R.string.start_new)
        } else {
            binding.endTvAppCompatBtn?.text = getString(R.string.finished_session)
        }
        // The name is uppercased using the device's default locale. When the name is null, the
        // text is set to null.
        binding.serverName.text = args.pairedDeviceState.sessionPayload?.computerName
            ?.uppercase(Locale.getDefault())
    }

}
