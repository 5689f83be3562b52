/*
 * Implements a one-argument callback for StreamActivity whose branch is fixed at construction by
 * kind. Kind 0 pairs with the device in a PairingAction. Kind 1 handles a back press, popping
 * navigation first and starting the exit coroutine only when nothing is left to pop. Kind 2 and
 * every other kind close the activity with RESULT_OK and a SessionData extra under
 * "session_finish_result_from_another_device". Kind 2 marks that extra "empty"; the other kinds
 * copy session details and mark it "finished".
 */
package stream

import android.app.Activity
import android.content.Intent
import android.support.v4.media.session.b_2
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.k0
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.common.StreamActivity
import app.device2.DisconnectAction
import app.device2.FinishedAction
import app.device2.PairingAction

/**
 * Callbacks used by StreamActivity; [kind] selects which one runs.
 */
class StreamActivityCallback(val activity: StreamActivity, val kind: Int) :
    Function1<Any, Unit> {

    /**
     * Each branch casts arg to its expected type first, so a mismatched argument throws
     * ClassCastException before any side effect.
     */
    override fun invoke(arg: Any) {
        when (kind) {
            KIND_PAIRING -> {
                val data = arg as PairingAction
                val connectionData = b_2.Y(activity).pairedDevice
                // The flag is true when nothing is paired yet or the same device is paired again.
                // With device A paired, an action for A gives true, an action for B gives false,
                // and with nothing paired any action gives true.
                val isNewConnection =
                    connectionData?.deviceId == data.deviceId || connectionData == null
                b_2.Y(activity).pairWithDevice(
                    data.deviceId,
                    data.deviceName,
                    data.deviceType,
                    isNewConnection
                )
            }

            KIND_EXIT -> {
                arg as OnBackPressedCallback
                // The !! throws NullPointerException if the activity has no navigation controller.
                val navController = StreamActivity.navControllerOf(activity)!!

                // Exit runs only when popBackStack() returns false; otherwise the back press stays
                // within navigation.
                if (!navController.popBackStack()) {
                    val exitHandler = ExitHandler(activity, 0)
                    val streamComponent = b_2.D(activity)
                    // The exit work runs on Dispatchers.Main inside lifecycleScope, so it is
                    // cancelled if the activity's lifecycle is destroyed first.
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = k0(
                            streamComponent,
                            "User pressed back and exit from stream",
                            exitHandler,
                            null,
                            12
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            KIND_DISCONNECT -> {
                val disconnectAction = arg as DisconnectAction
                // The sender joins id and name with a space; deviceId 7 and deviceName "TV" give
                // "7 TV".
                val data = Intent().apply {
                    putExtra(
                        "session_finish_result_from_another_device",
                        SessionData(
                            sender = "${disconnectAction.deviceId} ${disconnectAction.deviceName}",
                            status = "empty"
                        )
                    )
                }
                // setResult comes before finish so the result is delivered to the caller.
                activity.run {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }

            else -> { // finished session
                // Every kind other than 0, 1 and 2 lands here and must receive a FinishedAction.
                val finishAction = arg as FinishedAction
                val data = Intent().apply {
                    putExtra(
                        "session_finish_result_from_another_device",
                        SessionData(
                            reviewUrl = finishAction.reviewUrl,
                            computerName = finishAction.computerName,
                            sessionId = finishAction.sessionId,
                            sessionStart = finishAction.sessionStart,
                            duration = finishAction.duration,
                            status = "finished"
                        )
                    )
                }
                // As with disconnect, the result is set before finishing so the caller receives
                // the session details.
                activity.run {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }

        }
    }

    /**
     * Kinds 0 to 2 name the branches above; any other value selects the finished-session branch.
     */
    companion object {
        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_PAIRING = 0

        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_EXIT = 1

        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_DISCONNECT = 2
    }
}
