/*
 * Handles key events for a stream fragment as a (keyCode, event) function whose Boolean result
 * says whether the event was consumed. In mode 0 it first swallows one event after a mouse back
 * press. When a gamepad service exists, it records in shared preferences whether the event came
 * from a gamepad or joystick, and for such events it registers the sending device and stores its
 * vendor, product and name. Back keys also go to the activity's back dispatcher. In both modes,
 * keys that pass the gamepad-key check go to the stick repeat timer; if that does not handle them,
 * the trigger repeat timer sees them and the input manager processes them.
 */
package app.mivivia.coroutines

import android.content.Context
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import app.devices.MultiActionFunction
import app.gamepad4.ConnectedDevice
import app.gamepad4.GamepadManager
import app.mapping.LightStatusBarController
import app.predicates.KeyMatchPredicate
import ru.telvolin.mivivia.R

/**
 * Passes key events to the stream input controller: [mode] 0 also tracks the
 * gamepad that sent the event, any other value only forwards it.
 */
class GamepadKeyHandler(
    private val handler: StreamFragment,
    private val mode: Int,
) : (Int, KeyEvent) -> Boolean {

    override fun invoke(keyCode: Int, event: KeyEvent): Boolean {
        with(handler) {
            when (mode) {
                0 -> {
                    // The flag is cleared here, so it swallows only one event each time it is set;
                    // that event skips the preference writes and forwarding below.
                    if (mouseBackPressed) {
                        mouseBackPressed = false
                        return true
                    }

                    gamepadService?.let { service ->
                        val context = service.context
                        val devices = service.devices
                        // Sources combine several class bits, so each class is tested by masking;
                        // a source of SOURCE_GAMEPAD or SOURCE_KEYBOARD still counts as a gamepad
                        // event.
                        val isGamepadEvent =
                            (event.source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                                (event.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                        val preferences = context.getSharedPreferences(
                            context.getString(R.string.pref_file_name),
                            Context.MODE_PRIVATE,
                        )
                        val editor = preferences.edit()
                        // Overwritten on every event that reaches this point, so the stored value
                        // reflects only the latest such event.
                        editor.putBoolean("is_gamepad_event", isGamepadEvent)
                        editor.apply()
                        Log.i(
                            "APP#EXAMPLE#CLOUDGAME#LOGS",
                            "Context#Pref -> Written pref: isGamepadEvent=$isGamepadEvent",
                        )

                        if (isGamepadEvent) {
                            // Only an id that is not yet listed leads to the removal and add steps
                            // below.
                            val knownDevice = devices.firstOrNull { it.id == event.deviceId }
                            if (knownDevice == null) {
                                // A reconnected gamepad gets a new device id but keeps its descriptor
                                val sameDescriptorDevice =
                                    devices.firstOrNull { it.descriptor == event.device.descriptor }
                                // The predicate receives the descriptor match, which is null when
                                // no listed device shares the descriptor, together with the event.
                                devices.removeIf(
                                    KeyMatchPredicate(3, MultiActionFunction(sameDescriptorDevice, 4, event))
                                )
                                val deviceId = event.deviceId
                                val descriptor = event.device.descriptor
                                // The index is derived after the removal, so if two devices
                                // remain, the new one gets index 3.
                                val index = devices.size + 1
                                val device = event.device
                                devices.add(ConnectedDevice(deviceId, descriptor, index, device))
                                Log.i(
                                    "APP#EXAMPLE#CLOUDGAME#LOGS",
                                    GamepadManager::class.java.simpleName + "# -> InputDevices=$devices",
                                )
                            }
                            if (!service.gamepadDetected) {
                                service.gamepadDetected = true
                            }
                            val vendorId = event.device.vendorId
                            val productId = event.device.productId
                            val name = event.device.name
                            val gamepadPreferences = context.getSharedPreferences(
                                context.getString(R.string.pref_file_name),
                                Context.MODE_PRIVATE,
                            )
                            val gamepadEditor = gamepadPreferences.edit()
                            gamepadEditor.putInt("last_gamepad_vendor", vendorId)
                            gamepadEditor.putInt("last_gamepad_model", productId)
                            gamepadEditor.putString("last_gamepad_name", name)
                            gamepadEditor.apply()
                            Log.i(
                                "APP#EXAMPLE#CLOUDGAME#LOGS",
                                "Context#Pref -> Written pref: Gamepad vendorId=$vendorId, productId=$productId, name=$name",
                            )
                        }
                    }

                    // Back navigation does not end handling here; the gamepad-key check below
                    // still decides the return value.
                    if (keyCode == KeyEvent.KEYCODE_BACK) requireActivity().onBackPressedDispatcher.onBackPressed()

                    if (LightStatusBarController.isGamepadKey(event)) {
                        // If stickRepeatTimer handles the event, the result is true and onKeyEvent
                        // is not called; otherwise triggerRepeatTimer consumes it first and
                        // onKeyEvent's result with final argument 0 is returned.
                        return inputController!!.manager
                            .takeIf { it.stickRepeatTimer.handles(event) }
                            ?.let { true }
                            ?: inputController!!.manager
                                .also { it.triggerRepeatTimer.consume(event) }
                                .onKeyEvent(keyCode, event, 0)
                    } else return false
                }
                else -> {
                    // Same chain as mode 0, but it logs the key name and passes 1 as the final
                    // argument, with no device tracking, preference writes or back handling.
                    return if (LightStatusBarController.isGamepadKey(event)) {
                        inputController!!.manager
                            .also { Log.i("m", "onKeyDown: ${KeyEvent.keyCodeToString(event.keyCode)}") }
                            .takeIf { it.stickRepeatTimer.handles(event) }
                            ?.let { true }
                            ?: inputController!!.manager
                                .also { it.triggerRepeatTimer.consume(event) }
                                .onKeyEvent(keyCode, event, 1)
                    } else false
                }
            }
        }
    }
}
