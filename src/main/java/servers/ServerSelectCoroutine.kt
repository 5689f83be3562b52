/*
 * Decides what happens after a server is picked on the servers screen, based on the session state
 * fetched for the paired device. With no state, it either sends the user to the gamepad connection
 * screen or starts order creation in the payment view model's scope. With an existing state it
 * opens the active session screen instead. A failed fetch routes to the auth screen for
 * UnauthorizedException and to the unexpected-error screen otherwise, and only the latter is
 * logged and reported to Crashlytics.
 */
package servers

import android.support.v4.media.session.b_2
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extensions.isSteam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sessions.nav.ActionGlobalActiveSessionFragment
import payment.createOrderSuspendFunction
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import utils.generateId

/**
 * Checks the session state of the paired device, then either opens the active
 * session or continues with the selected server.
 */
internal suspend fun ServerSelectCoroutine(
    self: ServersFragment,
    computerId: Int,
    tariffId: Int,
    isAutoPayAvailable: Boolean,
    reconnect: Boolean,
) {
    val miviviaStateClient = b_2.Y(self.requireContext())

    miviviaStateClient
        .fetchSessionState()
        .onSuccess { state ->

            when (state) {
                // A null state means no session to resume, so the flow moves on to the gamepad
                // check and payment.
                null -> {
                    // Reset the virtual gamepad flag
                    b_2.I(self).set("global_is_virtual_gamepad", false)

                    // Without a gamepad service, this throws IllegalStateException before any
                    // navigation happens or any order is started.
                    val gamepadService = b_2.e(self.requireContext())?.gamepadService
                        ?: throw IllegalStateException(
                            "getGamepadConnectionService() -> GamepadService not initialized"
                        )
                    // Both checks must fail to reach the connection screen: either a found gamepad
                    // or an available virtual gamepad goes straight to payment.
                    val isGamepadConnected = gamepadService.gamepadIsFound()

                    // No gamepad connected: open the gamepad connection screen
                    if (!isGamepadConnected &&
                        !b_2.Y(self.requireContext()).isVirtualGamepadAvailable()
                    ) {
                        // The reconnect argument is passed as auto, while the directions' own
                        // reconnect keeps its default of false.
                        b_2.Q(
                            self,
                            ActionServersToConnectionGamepad(
                                computerId = computerId,
                                tariffId = tariffId,
                                gameModel = self.game,
                                auto = reconnect,
                            ),
                            null
                        )

                    // Call payment api
                    } else {
                        val paymentViewModel = self.hdViewModel

                        // Steam games pass a version value, others none
                        val actualGameVersion = if (self.isSteam()) {
                            // For Steam games actualGameVersion is the non-null text "null", so
                            // paymentType takes that text. For other games paymentType falls back
                            // to the freshly generated id in comment.
                            self.requireActivity()
                            "null"
                        } else null
                        val comment = generateId().toString()

                        // The order is launched in viewModelScope, so it runs under the payment
                        // view model's lifetime, and this function returns without waiting for it.
                        paymentViewModel.viewModelScope.launch {
                            createOrderSuspendFunction(
                                viewModel = paymentViewModel,
                                gameId = self.game.id,
                                tariffId = tariffId,
                                isTv = paymentViewModel.isTv,
                                isQrPay = isAutoPayAvailable,
                                paymentType = actualGameVersion ?: comment,
                                isSberId = paymentViewModel.smartDeviceId,
                            )
                        }
                    }
                }

                else -> {
                    //Here reconnect Computer
                    b_2.Q(
                        self,
                        ActionGlobalActiveSessionFragment(
                            pairedDeviceState = state,
                            uiState = ActiveSessionFragment.State.SELECT_SERVER_STATE,
                        ),
                        b_2.P { it.launchSingleTop = true }
                    )
                }
            }
        }
        .onFailure { throwable ->

            val navigationId = when (throwable) {
                is UnauthorizedException -> R.id.action_global_authFragment
                else -> {
                    R.id.action_global_unexpectedErrorFragment
                }
            }

            // Navigation comes first for both error kinds; the reporting below applies only to
            // errors other than UnauthorizedException.
            b_2.Q(self, ActionOnlyNavDirections(navigationId), null)

            // Only unexpected errors are logged and reported
            if (throwable !is UnauthorizedException) {
                // The trace is flattened to text and wrapped in a new Throwable, so the recorded
                // exception carries the trace as its message rather than the original type.
                val stackTrace = throwable.stackTraceToString()
                Log.e(
                    "APP#ACME#CLOUDGAME#LOGS",
                    CoroutineScope::class.java.simpleName + "# -> " + stackTrace
                )
                val crashlytics = FirebaseCrashlytics.getInstance()
                // The location key is CoroutineScope's simple name, the same text used as the log
                // prefix above.
                crashlytics.setCustomKey("Location", CoroutineScope::class.java.simpleName)
                crashlytics.setCustomKey("SecondTag", "")
                crashlytics.recordException(Throwable(stackTrace))
            }
        }
}
