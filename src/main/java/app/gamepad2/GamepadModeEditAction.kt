/*
 * Describes the navigation from the virtual gamepad screen to its edit screen, carrying the chosen
 * GamepadMode as the gamepadMode argument.
 */
package app.gamepad2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.model.GamepadMode

public data class GamepadModeEditAction(
    public val gamepadMode: GamepadMode,
) : NavDirections {
    public override val actionId: Int = R.id.action_virtualGamepadFragment_to_virtualGamepadEditFragment
    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // The bundle is built anew on each read. Parcelable is tried before Serializable, and
            // a type that is neither yields an empty bundle.
            if(Parcelable::class.java.isAssignableFrom(GamepadMode::class.java)) {
                result.putParcelable("gamepadMode", this.gamepadMode as Parcelable)
            } else if(Serializable::class.java.isAssignableFrom(GamepadMode::class.java)) {
                result.putSerializable("gamepadMode", this.gamepadMode as Serializable)
            }
            return result
        }

    public override fun toString(): String =
        "ActionVirtualGamepadFragmentToVirtualGamepadEditFragment(gamepadMode=$gamepadMode)"
}
