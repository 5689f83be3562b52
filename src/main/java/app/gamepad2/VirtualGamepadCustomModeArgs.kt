/*
 * Navigation arguments holding one GamepadMode, which fromBundle reads from a Bundle; equality
 * depends on that mode alone.
 */
package app.gamepad2

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.telvolin.remoteplay.input.model.GamepadMode

class VirtualGamepadCustomModeArgs(
    val gamepadMode: GamepadMode
) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VirtualGamepadCustomModeArgs {
            // The bundle's class loader is set to this class's loader so that a stored Parcelable
            // or Serializable mode can be unpacked.
            bundle.classLoader = VirtualGamepadCustomModeArgs::class.java.classLoader
            var gamepadMode: GamepadMode?
            gamepadMode = if (bundle.containsKey("gamepadMode")) {
                // The check is on the GamepadMode type itself; an enum passes because every enum
                // is Serializable.
                if (Parcelable::class.java.isAssignableFrom(GamepadMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(GamepadMode::class.java)
                ) {
                    bundle.get("gamepadMode") as GamepadMode?
                } else {
                    throw UnsupportedOperationException(
                        GamepadMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // A missing key falls back to XBOX, while a key that is present with a null value
                // throws below.
                GamepadMode.XBOX
            }
            return VirtualGamepadCustomModeArgs(gamepadMode ?: throw IllegalArgumentException("Argument \"gamepadMode\" is marked as non-null but was passed a null value."))
        }

    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VirtualGamepadCustomModeArgs) return false
        return gamepadMode == other.gamepadMode
    }

    /**
     * The hash uses only gamepadMode, which matches equals.
     */
    override fun hashCode(): Int = gamepadMode.hashCode()
    override fun toString(): String =
        "VirtualGamepadCustomModeFragmentArgs(gamepadMode=$gamepadMode)"
}
