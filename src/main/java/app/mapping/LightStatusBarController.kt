/*
 * Declares the status-bar switch and adds a static test for gamepad keys.
 */
package app.mapping

import android.view.InputDevice
import android.view.KeyEvent

/** Turns a window's light status bar (dark icons) on or off, by the means its SDK level has. */
interface LightStatusBarController {
    fun setLightStatusBars(light: Boolean)

    /**
     * isFromSource needs all of a source's bits, so an event whose device is also a keyboard still
     * counts.
     */
    companion object {
        /** Whether a key event comes from a gamepad or a joystick. */
        @JvmStatic
        fun isGamepadKey(event: KeyEvent): Boolean =
            event.isFromSource(InputDevice.SOURCE_GAMEPAD) || event.isFromSource(InputDevice.SOURCE_JOYSTICK)
    }
}
