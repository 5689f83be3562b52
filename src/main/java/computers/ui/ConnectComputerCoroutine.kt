/*
 * Handles a connect request from the computers screen by first fetching the current session state.
 * If there is no active session, it dispatches a SelectItemRequest to the order view model, built
 * from the current filter and the selected game. If a session exists, it navigates to the
 * active-session destination with that payload. If the fetch fails, the fragment's connect-error
 * handler runs and the stack trace is logged.
 */
package computers.ui

import android.util.Log
import app.gamepad3.D
import app.gamepad3.F
import app.sessions.nav.PActiveSessionActions
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import servers.FilterType
import util.Clock.now as currentTimestamp

internal suspend fun CoroutineScope.connectComputer(fragment: PhoneComputersFragment) {
        val context = fragment.requireContext()
        // Read as PhoneActivity reads it: only an active session's device state is a session here
        // (the last finished session the repository may answer with is none).
        val result = android.support.v4.media.session.b_2.Y(context).fetchSessionState()
            .map { it as? ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload }

        // A fetched value that is not a DeviceStatePayload has been mapped to null, so it takes
        // the same request path as having no session at all.
        result.onSuccess { payload ->
            if (payload == null) {
                // Both the filter and the selected game's game are asserted with !!. This path
                // therefore requires a current filter and a chosen game, or it throws inside
                // onSuccess.
                val filter = android.support.v4.media.session.b_2.K(android.support.v4.media.session.b_2.I(fragment))!!
                fragment.orderViewModel().dispatch(
                    SelectItemRequest(
                        tariffId = filter.tariffId,
                        gameId = fragment.selectedGame().game!!.id,
                        computerId = filter.computerId,
                        isTv = F(fragment),
                        isVirtualGamepad = android.support.v4.media.session.b_2.Y(fragment.requireContext()).isVirtualGamepadAvailable(),
                        isAutoSelectedServer = filter.type == FilterType.AUTO,
                        needSteam = filter.needSteamAccount,
                        networkMonitor = if (D(fragment)) {
                            fragment.requireActivity()
                            "null"
                        } else {
                            null
                        },
                        gamepadModel = currentTimestamp().toString()
                    )
                )
            } else {
                android.support.v4.media.session.b_2.Q(fragment, PActiveSessionActions.actionAppearedWithPayload(payload as ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload), null)
            }
        }
        // A Result is either a success or a failure, so exactly one of onSuccess and onFailure
        // runs their block.
        result.onFailure { error ->
            fragment.onConnectError()
            Log.i(
                "APP#ACME#GAMESTREAM#LOGS",
                "${CoroutineScope::class.java.simpleName}# -> ${error.stackTraceToString()}"
            )
        }
    }
