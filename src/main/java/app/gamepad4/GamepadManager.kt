/*
 * Tracks the last used gamepad and drives its rumble. At construction it registers itself on
 * EventBus's default bus and then answers GamepadServiceRequest events with a response carrying
 * itself. Connection checks compare vendor and product ids stored in preferences against current
 * input devices. Vibration finds a ConnectedDevice by event index and passes 16-bit magnitudes to
 * a reflective Vibrator call.
 */
package app.gamepad4

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.util.Log
import android.view.InputDevice
import prefs.preferences
import errors.ErrorDescriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.remoteplay.input.event.GamepadVibrationEvent
import ru.telvolin.mivivia.R
import api.gamepad.GamepadServiceGetResponse
import api.gamepad.GamepadServiceRequest
import java.lang.reflect.InvocationTargetException
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class GamepadManager(
    val context: Context
) {
    private var gamepadFound = false
    /**
     * Set true when awaitGamepad starts polling and false once a match is found.
     */
    private val searchActive = AtomicBoolean(false)

    private val devices = mutableListOf<ConnectedDevice>()

    // Polls for up to two minutes until the last used gamepad is connected.
    suspend fun awaitGamepad(): Boolean = withContext(Dispatchers.IO) {
        val maxTimeToWait = 120000
        val start = Date().time
        searchActive.set(true)
        // Runs while elapsed time is under 120000 ms, about 1200 checks at the 100 ms delay, which
        // suspends instead of blocking.
        while (Date().time - maxTimeToWait < start) {
            if (isGamepadConnected()) {
                searchActive.set(false)
                return@withContext true
            }
            delay(100)
        }
        false
    }

    fun isGamepadConnected(): Boolean {
        if (gamepadFound) {
            //todo maybe also check that is still connected
            return true
        }

        val prefs = preferences(context)
        // Only the vendor key gates the scan; a stored model id alone is not enough.
        return if (!prefs.contains("last_gamepad_vendor")) {
            false
        } else {
            val vendorId = prefs.getInt("last_gamepad_vendor", -1)
            val modelId = prefs.getInt("last_gamepad_model", -1)
            // getDevice can return null for a device removed after getDeviceIds, so null entries
            // count as no match.
            InputDevice.getDeviceIds().any {
                val inputDevice = InputDevice.getDevice(it)
                inputDevice != null && inputDevice.vendorId == vendorId && inputDevice.productId == modelId
            }
        }
    }

    fun getLastGamepadModel(): Int {
        return preferences(context).getInt("last_gamepad_model", -1)
    }

    fun getLastGamepadVendor(): Int {
        return preferences(context).getInt("last_gamepad_vendor", -1)
    }

    fun isSonyController(): Boolean {
        // A -1 from preferences falls back to the file named by R.string.pref_file_name; if that
        // also lacks the key, the comparison below fails.
        val vendorId = getLastGamepadVendor().takeIf { it != -1 } ?: run {
            context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
                .getInt("last_gamepad_vendor", -1)
        }
        // 1356 (0x054C) is Sony's USB vendor id
        return 1356 == vendorId
    }

    /**
     * POSTING runs this on whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadVibrationEvent(gamepadVibrationEvent: GamepadVibrationEvent) {
        if ("phone".equals("aosp", ignoreCase = true)) {
            try {
                vibrate(gamepadVibrationEvent)
            } catch (e: Exception) {
                val err = ErrorDescriber.describe(e)
                Log.e("APP#ACME#CLOUDGAME#LOGS", "${GamepadManager::class.java.simpleName}# -> #Vibration -> $err")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGetServiceRequest(req: GamepadServiceRequest) {
        EventBus.getDefault().post(GamepadServiceGetResponse(this))
    }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun vibrate(event: GamepadVibrationEvent) {
        if (devices.isEmpty()) {
            return
        }
        // Events whose index matches no tracked device are dropped.
        val connectedDevice = devices.firstOrNull { it.index == event.index } ?: return
        // From Android 12 (S) the default vibrator comes from the device's VibratorManager;
        // earlier versions use the deprecated InputDevice.vibrator.
        @Suppress("DEPRECATION") val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = connectedDevice.inputDevice.vibratorManager
            vibratorManager.defaultVibrator
        } else {
            connectedDevice.inputDevice.vibrator
        }
        if (vibrator != null) {
            Log.i(
                "APP#ACME#CLOUDGAME#LOGS", "${ConnectedDevice::class.java.simpleName}# -> Vibrate ${connectedDevice.descriptor}: " +
                    "event=$event, deviceId=${connectedDevice.inputDevice.id}"
            )
            val effectStrong = event.leftIntensity / 255.0f
            val effectTuple = event.rightIntensity
            val factor = effectTuple / 255.0f

            // 255 maps to 65535, so each magnitude is intensity times 257; intensity 128 gives
            // 32896.
            val vibrateFactor = 65535
            val weakMagnitude = Math.round(effectStrong * vibrateFactor)
            val strongMagnitude = Math.round(factor * vibrateFactor)
            // Duration is twenty per unit of the larger intensity, e.g. left 200 and right 50 give
            // 4000.
            val duration = max(event.leftIntensity.toLong(), event.rightIntensity.toLong()) * 20
            // Hidden Vibrator.vibrate(int, int, long) overload, looked up reflectively
            val vibrate = Vibrator::class.java.getMethod(
                "vibrate",
                Int::class.java,
                Int::class.java,
                Long::class.java
            )
            vibrate.invoke(vibrator, weakMagnitude, strongMagnitude, duration)
        }
    }

    init {
        EventBus.getDefault().register(this)
    }
}
