/*
 * Handles the three buttons of the custom gamepad layout screen by kind. Kind 0 calls popBackStack
 * on b_2.A(fragment) without saving. Kind 1 saves the layout through GamepadLayoutConfiguration,
 * shows a toast and pops the same way. Any other kind resets the layout, shows a toast and calls
 * updateLayout, so the screen stays open and is redrawn from the reset configuration.
 */
package app.gamepad2

import android.support.v4.media.session.b_2
import android.view.View
import android.widget.Toast
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadCustomModeFragment
import ru.telvolin.mivivia_tv.phone.ui.stream.models.GamepadLayoutConfiguration

class GamepadConfigClickListener(
    val fragment: VirtualGamepadCustomModeFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                b_2.A(fragment).popBackStack()
            }

            1 -> {
                GamepadLayoutConfiguration.save(fragment.requireContext())
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.configuration_saved), Toast.LENGTH_SHORT).show()
                b_2.A(fragment).popBackStack()
            }

            else -> {
                GamepadLayoutConfiguration.reset(fragment.requireContext())
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.configuration_reset), Toast.LENGTH_SHORT).show()
                fragment.updateLayout()
            }
        }
    }
}
