/*
 * JoystickProcessor calls onDown and then onUp back to back for one tap.
 */
package qf

/** Press and release of a virtual stick (a short tap on it, as a gamepad's stick click). */
interface JoystickCallback {
    fun onDown()

    fun onUp()
}
