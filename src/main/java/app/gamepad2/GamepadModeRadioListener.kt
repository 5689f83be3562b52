/*
 * Stores the controller layout picked in a radio group, XBOX or DUALSHOCK, under the mode.value
 * key in virtualgamepad.pref, then has the fragment apply it. Selector 1 of GamepadClickHandler
 * reads this key back. A checked id that matches neither button changes nothing.
 */
package app.gamepad2

import android.widget.RadioGroup
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadFragment
import ru.telvolin.remoteplay.input.model.GamepadMode

class GamepadModeRadioListener(
    private val fragment: VirtualGamepadFragment,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when {
            checkedId == R.id.xboxRadioButton -> {
                val mode = GamepadMode.XBOX
                val context = fragment.requireContext()
                val preferences = context.getSharedPreferences(
                    "ru.telvolin.mivivia.virtualgamepad.pref",
                    0
                )
                preferences?.edit()?.apply {
                    // Editor.apply() updates the in-memory preferences before it returns, so any
                    // read of this key by the following applyGamepadMode call already sees the new
                    // name.
                    putString("ru.telvolin.mivivia.virtualgamepad.mode.value", mode.name)
                    apply()
                }
                fragment.applyGamepadMode()
            }

            checkedId == R.id.psRadioButton -> {
                val mode = GamepadMode.DUALSHOCK
                val context = fragment.requireContext()
                val preferences = context.getSharedPreferences(
                    "ru.telvolin.mivivia.virtualgamepad.pref",
                    0
                )
                preferences?.edit()?.apply {
                    putString("ru.telvolin.mivivia.virtualgamepad.mode.value", mode.name)
                    apply()
                }
                fragment.applyGamepadMode()
            }
        }
    }
}
