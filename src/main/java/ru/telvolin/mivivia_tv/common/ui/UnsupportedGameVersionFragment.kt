/*
 * Shows a layout with a continue control and a return control, and routes the user onward from it.
 * The return control goes to the game list. On a television, continue first fetches the device
 * session state, then opens an active session, opens gamepad connection or starts an order. On a
 * phone, continue starts the order directly. Navigation arguments supply the computer, tariff,
 * game and auto-connect values passed on. On a television the fragment registers with EventBus
 * between onStart and onStop and asks for the gamepad service, whose reply sets gamepadService.
 * Failures from the state fetch and the order call both go through showError.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.f2_2
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.mivivia.coroutines.UnsupportedGameVersionFragmentArgs
import app.fragment.BaseFragment
import app.sessions.nav.ActionGlobalActiveSessionFragment
import app.sessions.nav.ActionGlobalConnectionGamepadFragment
import app.sessions.nav.ActionGlobalOrderPayGraph
import app.sessions.nav.ActionGlobalOrderPayGraphAlt
import app.sessions.nav.PActiveSessionActions
import api.gamepad.GamepadServiceGetResponse
import api.gamepad.GamepadServiceRequest
import extensions.isTelevision
import app.gamepad4.GamepadManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.design.Button
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import utils.generateId as requestId
import extensions.onClick

class UnsupportedGameVersionFragment : BaseFragment() {

    /**
     * Despite its name this holds the navigation arguments; computerId, tariffId, gameModel and
     * auto come from here.
     */
    val viewModel by navArgs<UnsupportedGameVersionFragmentArgs>()

    lateinit var binding: f2_2

    /**
     * Created in onAttach from the context, so it exists before any click handler set up in
     * onViewCreated can call createOrder.
     */
    lateinit var miviviaApi: MiviviaApi

    /**
     * Set only by onGamepadService, which is subscribed only on a television, and read only in
     * routeByState's television branch.
     */
    lateinit var gamepadService: GamepadManager

    override fun onAttach(context: Context) {
        super.onAttach(context)

        miviviaApi = MiviviaApi(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_unsupported_game_version, container, false)

        // Only the continue button is required in this layout
        val continueButton = ViewBindings.findChildViewById<View>(root, R.id.continue_button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.continue_button)
            )
        // Both lookups are nullable; the !! below throws a NullPointerException without the
        // resource-name message if either view is absent.
        val returnButton = ViewBindings.findChildViewById<Button>(root, R.id.return_button)
        val returnButtonContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.return_button_container)

        // The screen's layout holds both return views; only continueButton is checked above.
        binding = f2_2(root as ConstraintLayout, continueButton, returnButton!!, returnButtonContainer!!, 10)

        return root
    }

    /**
     * POSTING runs this handler on whatever thread posted the response, with no switch to the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadService(resp: GamepadServiceGetResponse) {
        gamepadService = resp.gamepadService
    }

    override fun onResume() {
        super.onResume()

        // A different binding view gets focus on a television than on a phone, matching the views
        // wired to goToMain in onViewCreated.
        if (isTelevision()) {
            (binding.e as LinearLayout).requestFocus()
        } else {
            (binding.d as Button).requestFocus()
        }
    }

    override fun onStart() {
        super.onStart()

        // Registration comes before the post, so a response posted in reply can reach
        // onGamepadService.
        if (isTelevision()) {
            EventBus.getDefault().register(this)

            EventBus.getDefault().post(GamepadServiceRequest())
        }
    }

    override fun onStop() {
        super.onStop()

        // Unregisters only on a television, mirroring onStart, so registration stays balanced
        // across each start and stop.
        if (isTelevision()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        b_2.h(this, this)

        // The same binding.c view runs checkDeviceStatus on a television but createOrder on a
        // phone, so only the television path checks session state before ordering.
        if (isTelevision()) {
            (binding.e as LinearLayout).onClick(::goToMain)
            (binding.c as LinearLayout).onClick(::checkDeviceStatus)
        } else {
            (binding.d as Button).onClick(::goToMain)
            val continueButton = binding.c as Button
            // createOrder suspends, so the click launches it in lifecycleScope, which is cancelled
            // when the fragment's lifecycle is destroyed.
            continueButton.onClick { lifecycleScope.launch { createOrder() } }
        }
    }

    internal fun checkDeviceStatus() {
        lifecycleScope.launch {
            // fold sends a success value, possibly null, to routeByState and a failure's exception
            // to showError, both inside the launched coroutine.
            b_2.Y(requireContext()).fetchSessionState().fold({ routeByState(it) }) { showError(it) }
        }
    }

    /**
     * With a null payload a new order is made. With a non-null payload the user goes to an
     * active-session screen carrying that payload.
     */
    private suspend fun routeByState(data: DeviceStatePayload?) {
        if (data == null) {
            // isTelevision is checked first, so on a phone gamepadService, which is never set
            // there, is not read. On a television with no gamepad connected, the user goes to
            // gamepad connection with the four arguments instead of ordering.
            if (isTelevision() && !gamepadService.isGamepadConnected()) {
                b_2.Q(
                    this,
                    ActionGlobalConnectionGamepadFragment(
                        computerId = viewModel.computerId,
                        tariffId = viewModel.tariffId,
                        gameModel = viewModel.gameModel,
                        autoConnect = viewModel.auto
                    ),
                    null
                )
            } else {
                createOrder()
            }
        } else {
            b_2.Q(
                this,
                if (isTelevision()) {
                    // The television destination also gets SELECT_SERVER_STATE; the phone
                    // destination gets only the payload.
                    ActionGlobalActiveSessionFragment(data, ActiveSessionFragment.State.SELECT_SERVER_STATE)
                } else {
                    PActiveSessionActions.actionAppearedWithPayload(data)
                },
                null
            )
        }
    }

    private fun goToMain() {
        b_2.Q(this, ActionOnlyNavDirections(R.id.action_global_uniGameListFragment), null)
    }

    /**
     * Navigates first and logs afterwards. UnauthorizedException leads to the auth destination,
     * and any other throwable leads to the unexpected-error destination.
     */
    fun showError(throwable: Throwable) {
        b_2.Q(
            this,
            when (throwable) {
                is UnauthorizedException -> {
                    if (!"phone".equals("aosp", ignoreCase = false) && !"phone".equals("television", ignoreCase = false)) {
                        ActionOnlyNavDirections(R.id.action_global_authFragment)
                    } else {
                        ActionOnlyNavDirections(R.id.action_global_authFragment)
                    }
                }
                else -> {
                    if (!"phone".equals("aosp", ignoreCase = false) && !"phone".equals("television", ignoreCase = false)) {
                        ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment)
                    } else {
                        ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment)
                    }
                }
            },
            null
        )

        // The whole stack trace is logged as one string at error level.
        Log.e("APP#MTS#MIVIVIA#LOGS", "UnsupportedGameVersionFragment# -> ${throwable.stackTraceToString()}")
    }

    /**
     * Exceptions from the API call are caught by runCatching and handed to showError, including
     * the !! on gameModel when it is null. haveSteam is null whenever the safe call on K's result
     * yields null.
     */
    suspend fun createOrder() {
        runCatching {
            miviviaApi.createOrder(
                gameId = viewModel.gameModel!!.id,
                tariffId = viewModel.tariffId,
                payByBalance = false,
                pcId = viewModel.computerId,
                haveSteam = b_2.K(b_2.I(this))?.needSteamAccount,
                comment = requestId().toString()
            )
        }.onSuccess {
            // A non-null error sends both device types to the booked-error destination. Otherwise
            // orderId, paymentUrl and paymentAmount are asserted non-null, and orderId is
            // converted to Long.
            if (it.error != null) {
                if (isTelevision()) {
                    b_2.Q(this, ActionOnlyNavDirections(R.id.action_global_bookedErrorFragment), null)
                } else {
                    b_2.Q(this, ActionOnlyNavDirections(R.id.action_global_bookedErrorFragment), null)
                }
            } else {
                // Television and phone use different payment graph actions, each given the same
                // three values.
                if (isTelevision()) {
                    b_2.Q(
                        this,
                        ActionGlobalOrderPayGraph(
                            it.orderId!!.toLong(),
                            it.paymentUrl!!,
                            it.paymentAmount!!
                        ),
                        null
                    )
                } else {
                    b_2.Q(
                        this,
                        ActionGlobalOrderPayGraphAlt(
                            it.orderId!!.toLong(),
                            it.paymentUrl!!,
                            it.paymentAmount!!
                        ),
                        null
                    )
                }
            }
        }.onFailure(::showError)
    }
}
