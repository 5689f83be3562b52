/*
 * For kind 1, turns the device-state broadcast into a DeviceUiState and writes it to the monitor's
 * dpad or gamepad flow, chosen by the type extra.
 */
package dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.session2.DeviceStateMonitor
import app.session2.DeviceUiState
import kotlinx.coroutines.flow.update

/**
 * A broadcast receiver whose kind picks its owner: kind 1 is DeviceStateMonitor's, and hands a
 * device's changed connection state (DEVICE_CHANGE_STATE_ACTION) to the monitor's dpad or gamepad
 * state by the device type; kind 2 is AppLifecycleObserver's, which only holds it.
 */
class Dispatcher(private val kind: Int, private val owner: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other kinds or actions return at once, so a kind 2 receiver never touches its owner.
        if (kind != 1 || intent.action != "ru.telvolin.mivivia.devices.action.DEVICE_CHANGE_STATE_ACTION") return
        val monitor = owner as DeviceStateMonitor
        // A missing state extra yields -1.
        val state = DeviceUiState(intent.getIntExtra("ru.telvolin.mivivia.devices.state.extra", -1), 0)
        // Other or missing types change neither flow.
        when (intent.getStringExtra("ru.telvolin.mivivia.devices.type.extra")) {
            "dpad" -> monitor.dpadState.update { state }
            "gpad" -> monitor.gamepadState.update { state }
        }
    }
}
