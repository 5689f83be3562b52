/*
 * Drives an external device service through broadcast intents and mirrors the states it reports
 * for two device kinds, dpad and gamepad. The outgoing calls only send actions and never wait for
 * a reply. Replies arrive through deviceStateReceiver, which writes into the private
 * MutableStateFlows behind the public SharedFlows. create must run before any state can arrive,
 * because it registers that receiver, and clear undoes the registration.
 */
package ru.telvolin.mivivia.share.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.tryError

class MiviviaBluetoothDeviceManager(
    private val context: Context,
    private val scope: CoroutineScope
) : BaseMiviviaManager() {
    private val _gamepad = MutableStateFlow(DeviceUIState())
    /**
     * With a replay of 1, each new subscriber gets the latest state, and WhileSubscribed collects
     * upstream only while someone listens.
     */
    val gamepad: SharedFlow<DeviceUIState> = _gamepad.logged("GamepadState").shareIn(scope, SharingStarted.WhileSubscribed(), 1)
    private val _dpad = MutableStateFlow(DeviceUIState())
    val dpad: SharedFlow<DeviceUIState> = _dpad.logged("DpadState").shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    // Connection state codes: 0 unknown, 1 awaiting pairing, 2 disconnected, 4 connected, 6 sleeping
    data class DeviceUIState(
        val current: Int = 0,
        val battery: Int = -1
    ) {
        fun isUnknown(): Boolean = current == 0
        fun isDisconnected(): Boolean = current == 2
        fun isConnected(): Boolean = current == 4
        fun isSleep(): Boolean = current == 6
        fun isAwaitPair(): Boolean = current == 1
    }

    /**
     * Returns at once, and the broadcast goes out about 100 ms later from scope, so a cancelled
     * scope sends nothing; the timeout is passed through unchanged.
     */
    fun discovery(
        deviceType: String,
        timeOut: Long = Long.MAX_VALUE,
        deleteBeforeStart: Boolean = false
    ) {
        scope.launch {
            delay(100)
            val intent =
                Intent("ru.telvolin.mivivia.devices.action.START_DEVICE_BLUETOOTH_CONNECTION_ACTION")
            intent.putExtra("ru.telvolin.mivivia.devices.type.extra", deviceType)
            intent.putExtra("ru.telvolin.mivivia.devices.type.extra.timeOut", timeOut)
            intent.putExtra("ru.telvolin.mivivia.devices.type.extra.clearBeforeStart", deleteBeforeStart)
            context.sendBroadcast(intent)
            Log.i(
                "APP#MTS#MIVIVIA#LOGS",
                "MiviviaBluetoothDeviceManager# -> Send broadcast: action=ru.telvolin.mivivia.devices.action.START_DEVICE_BLUETOOTH_CONNECTION_ACTION,deviceType=$deviceType, timeOut=$timeOut" +
                        "clearBeforeStart=$deleteBeforeStart"
            )
        }
    }

    /**
     * Uses the same delayed launch as discovery and adds no extras, so it names no device type.
     */
    fun canselDiscovery() {
        scope.launch {
            delay(100)
            val intent = Intent("ru.telvolin.mivivia.devices.action.CANCEL_DEVICE_BLUETOOTH_CONNECTION_ACTION")
            context.sendBroadcast(intent)
            Log.i(
                "APP#MTS#MIVIVIA#LOGS",
                "MiviviaBluetoothDeviceManager# -> Send broadcast: action=ru.telvolin.mivivia.devices.action.CANCEL_DEVICE_BLUETOOTH_CONNECTION_ACTION"
            )
        }
    }

    /**
     * Unlike discovery, it sends at once on the caller's thread; the mode string goes out as an
     * extra.
     */
    fun checkState(mode: String = "ru.telvolin.mivivia.devices.type.extra.default") {
        val intent = Intent("ru.telvolin.mivivia.devices.action.DEVICE_CHECK_STATE_ACTION")
        intent.putExtra("ru.telvolin.mivivia.devices.mode.extra", mode)

        context.sendBroadcast(intent)
        Log.i(
            "APP#MTS#MIVIVIA#LOGS",
            "MiviviaBluetoothDeviceManager# -> Send broadcast: action=ru.telvolin.mivivia.devices.action.DEVICE_CHECK_STATE_ACTION, mode=$mode"
        )
    }

    /**
     * Reads the state flow directly rather than the shared flow, so it answers even with no
     * subscribers.
     */
    fun gamepadState() = _gamepad.value

    private val deviceStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ru.telvolin.mivivia.devices.action.DEVICE_CHANGE_STATE_ACTION") {
                // A missing state extra becomes -1, which is then stored as the current code.
                val deviceState = intent.getIntExtra(
                    "ru.telvolin.mivivia.devices.state.extra",
                    -1
                )
                val deviceType = intent.getStringExtra("ru.telvolin.mivivia.devices.type.extra")
                // Each update builds a fresh DeviceUIState, so battery always resets to -1, and
                // intents with any other type or none at all are ignored.
                if (deviceType == "dpad") {
                    _dpad.update { DeviceUIState(deviceState) }
                } else if (deviceType == "gpad") {
                    _gamepad.update { DeviceUIState(deviceState) }
                }
            }
        }
    }

    override fun create() {
        tryError {
            val intentFilter = IntentFilter()
            intentFilter.addAction("ru.telvolin.mivivia.devices.action.DEVICE_CHANGE_STATE_ACTION")
            // The receiver is registered before the check request goes out, so that replies to
            // that request are not missed.
            context.registerReceiver(deviceStateReceiver, intentFilter)

            // Requests the current states with the hide mode, rather than the default mode that
            // checkState uses.
            val intent = Intent("ru.telvolin.mivivia.devices.action.DEVICE_CHECK_STATE_ACTION")
            intent.putExtra(
                "ru.telvolin.mivivia.devices.mode.extra",
                "ru.telvolin.mivivia.devices.type.extra.hide"
            )
            context.sendBroadcast(intent)
        }
    }

    override fun clear() {
        tryError {
            // Android throws IllegalArgumentException when a receiver that is not registered is
            // unregistered, for example on clear without create or on a second clear. tryError
            // wraps the call, and the log line runs in either case.
            context.unregisterReceiver(deviceStateReceiver)
        }
        Log.i("APP#MTS#MIVIVIA#LOGS", "MiviviaBluetoothDeviceManager# -> Mivivia device manager cleared")
    }
}
