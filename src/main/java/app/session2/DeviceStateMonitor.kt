/*
 * Keeps gamepad and D-pad state as two state flows and, while started, listens for device state
 * broadcasts. onStart registers a receiver for the change action, then broadcasts a check request
 * that carries a mode extra. onStop unregisters that receiver. A failure in either step is logged,
 * not thrown.
 */
package app.session2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import coroutines.named
import dialog.Dispatcher
import errors.ErrorDescriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class DeviceStateMonitor(private val context: Context, scope: CoroutineScope) : SessionStep() {
    /**
     * Starts as DeviceUiState(0, 1). It is internal and mutable, so code elsewhere in the module
     * can set it.
     */
    internal val gamepadState: MutableStateFlow<DeviceUiState> = MutableStateFlow(DeviceUiState(0, 1))

    init {
        // Shared eagerly in scope with a replay of one, so collection starts at construction and
        // lasts until scope is cancelled; the shared result is not kept.
        gamepadState.named("GamepadState").shareIn(scope, SharingStarted.Eagerly, 1)
    }

    internal val dpadState: MutableStateFlow<DeviceUiState> = MutableStateFlow(DeviceUiState(0, 1))

    init {
        dpadState.named("DpadState").shareIn(scope, SharingStarted.Eagerly, 1)
    }

    private val receiver = Dispatcher(1, this)

    override fun onStart() {
        try {
            // Registered before the check broadcast is sent, so a reply to that broadcast can be
            // received.
            context.registerReceiver(
                receiver,
                IntentFilter().apply {
                    addAction("ru.telvolin.mivivia.devices.action.DEVICE_CHANGE_STATE_ACTION")
                })
            context.sendBroadcast(
                Intent("ru.telvolin.mivivia.devices.action.DEVICE_CHECK_STATE_ACTION").putExtra(
                    "ru.telvolin.mivivia.devices.mode.extra",
                    "ru.telvolin.mivivia.devices.type.extra.hide"
                )
            )
        } catch (e: Exception) {
            Log.e(
                "APP#DEMO#GAMESTREAM#LOGS",
                "\n === Checked Exception === \n" +
                        "${ErrorDescriber.describe(e)}" +
                        "======================================================== "
            )
        }
    }

    override fun onStop() {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // The receiver was not registered, for example when registration failed in onStart.
            Log.e(
                "APP#DEMO#GAMESTREAM#LOGS",
                "\n === Checked Exception === \n" +
                        "${ErrorDescriber.describe(e)}" +
                        "======================================================== "
            )
        }
    }
}
