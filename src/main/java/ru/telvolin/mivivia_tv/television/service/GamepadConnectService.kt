/*
 * Tracks which game controller the user is holding and drives its rumble. Key-up events passed to
 * handleKeyUp collect gamepad or joystick devices into inputDevices, and the first such device
 * also has its vendor and product ids persisted. gamepadIsFound and waitForGamepad then report
 * success from that flag, or from a stored controller that is still attached. The instance
 * registers itself on the default EventBus when constructed, answers GamepadServiceGetRequest with
 * itself, and turns each GamepadVibrationEvent into a one-shot vibration on a collected device.
 * clear resets the in-memory state so that the next gamepad key-up is recorded and persisted
 * again.
 */
package ru.telvolin.mivivia_tv.television.service

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetRequest
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetResponse
import ru.telvolin.mivivia_tv.common.utils.extensions.readGamepadPref
import ru.telvolin.mivivia_tv.common.utils.extensions.writeGamepadPref
import ru.telvolin.mivivia_tv.common.utils.extensions.writeIsGamepadEvent
import ru.telvolin.remoteplay.authentification.R
import ru.telvolin.remoteplay.input.event.GamepadVibrationEvent

class GamepadConnectService(private val context: Context) {

    /**
     * Devices seen in gamepad key-ups, without duplicate ids and in order of first appearance;
     * vibration picks its target from this list by position.
     */
    private val inputDevices = mutableListOf<InputDevice>()
    private var gamepadFound = false
    private var gamepadVendor: Int? = null
    private val waitingForGamepad = AtomicBoolean(false)

    init {
        // Registering in init makes the @Subscribe handlers active for the object's whole
        // lifetime, and EventBus keeps a reference to this instance from here on.
        EventBus.getDefault().register(this)
    }

    /**
     * POSTING delivers on the poster's thread, so the response carrying this instance is posted
     * back synchronously to whoever asked.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGetServiceRequest(req: GamepadServiceGetRequest) {
        EventBus.getDefault().post(GamepadServiceGetResponse(this))
    }

    fun handleKeyUp(event: KeyEvent?): Boolean {
        if (event == null) {
            Log.e(TAG, "GamepadConnectService# -> Handled event is null")
            return false
        }
        if (isGamepadEvent(event)) {
            // Duplicates are decided by device id, not by object identity, so a device that is
            // reported again keeps its original slot in the list.
            if (!inputDevices.map { it.id }.contains(event.device.id)) {
                inputDevices.add(event.device)
            }
            // Only the first gamepad after construction or clear is persisted; later controllers
            // join the list but do not overwrite the stored ids.
            if (!gamepadFound) {
                gamepadVendor = event.device.vendorId
                context.writeGamepadPref(gamepadVendor!!, event.device.productId)
                gamepadFound = true
            }
        }
        // Once a gamepad has been seen, this stays true even for later key-ups from a non-gamepad
        // source.
        return gamepadFound
    }

    suspend fun waitForGamepad(
        timeoutMs: Long = GAMEPAD_TIMEOUT_MS,
        delayMs: Long = CHECK_DELAY_MS
    ): Boolean =
        withContext(Dispatchers.Default) {
            val start = Date().time
            waitingForGamepad.set(true)
            // This is the same as now < start + timeoutMs; with the defaults the check runs about
            // every 100 ms for 120 s, roughly 1200 polls, before the method returns false.
            while ((Date().time - timeoutMs) < start) {
                if (gamepadIsFound()) {
                    waitingForGamepad.set(false)
                    return@withContext true
                }
                delay(delayMs)
            }
            false
        }

    /**
     * The fallback to a persisted controller lets a known gamepad that has reconnected count as
     * found before any of its keys is pressed.
     */
    fun gamepadIsFound(): Boolean = gamepadFound || previousGamepadIsConnected()

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadVibrationEvent(gamepadVibrationEvent: GamepadVibrationEvent) {
        // The duration is twice the event's time; for example, a time of 50 gives a 100 ms pulse.
        vibrateJoystick(gamepadVibrationEvent.index, (gamepadVibrationEvent.time * 2).toLong())
    }

    private fun vibrateJoystick(index: Int, milliseconds: Long) {
        if (inputDevices.isNotEmpty()) {
            // index always starts with 1!
            val defaultVibrator: Vibrator = inputDevices[index - 1].run {
                // SDK 31 added a separate API to get vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    vibratorManager.defaultVibrator
                } else {
                    vibrator
                }
            }
            if (defaultVibrator.hasVibrator()) {
                // An amplitude of -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default
                // strength is used.
                defaultVibrator.vibrate(VibrationEffect.createOneShot(milliseconds, -1))
            }
        }
    }

    private fun previousGamepadIsConnected(): Boolean {
        val preferences: SharedPreferences = getPreferences(context)
        // Without a stored vendor nothing has been recorded yet, so there is nothing to match.
        if (!preferences.contains("last_gamepad_vendor")) return false
        val lastVendor = preferences.getInt("last_gamepad_vendor", -1)
        val lastModel = preferences.getInt("last_gamepad_model", -1)
        // Scans every attached input device; getDevice can return null for an id that has gone
        // away in the meantime, and the safe call skips that id.
        val listOfConnectedDevices = InputDevice.getDeviceIds()
        for (deviceId in listOfConnectedDevices) {
            InputDevice.getDevice(deviceId)?.run {
                if (vendorId == lastVendor && productId == lastModel) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A null event counts as not a gamepad, and in every case the result is handed to
     * writeIsGamepadEvent before it is returned.
     */
    private fun isGamepadEvent(event: KeyEvent?): Boolean = (event?.run {
        source and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD
                || source and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK
    } ?: false).also {
        context.writeIsGamepadEvent(it)
    }

    private fun isGamepad(inputDevice: InputDevice): Boolean =
        inputDevice.sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD
                || inputDevice.sources and InputDevice.SOURCE_JOYSTICK == InputDevice.SOURCE_JOYSTICK

    fun isSonyGamepad(): Boolean {
        // The first call made without a cached vendor reads the vendor from preferences and caches
        // it for later calls.
        val vendor = gamepadVendor ?: context.readGamepadPref().also { gamepadVendor = it }
        return VENDOR_SONY == vendor
    }

    fun clear() {
        inputDevices.clear()
        gamepadFound = false
        gamepadVendor = null
        waitingForGamepad.set(false)
    }

    companion object {
        const val GAMEPAD_TIMEOUT_MS = 120_000L
        const val CHECK_DELAY_MS = 100L

        private const val TAG = "APP#MTS#MIVIVIA#LOGS"

        // Sony's USB vendor id
        private const val VENDOR_SONY = 1356

        private fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(
                context.getString(R.string.pref_file_name),
                Context.MODE_PRIVATE
            )
        }
    }
}
