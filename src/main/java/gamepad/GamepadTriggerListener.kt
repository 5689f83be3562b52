/*
 * Routes one on-screen trigger's value into VirtualGamepadInput according to kind. Digital kinds
 * set a button and commit the input state at once; analog kinds set the trigger travel.
 */
package gamepad

import ru.telvolin.remoteplay.input.VirtualGamepadInput
import utils.ContextUtils

/**
 * What a virtual trigger sends to [gamepadInput], by [kind]: 0 and 2 press and release R2 and L2
 * (buttons 7 and 6), 1 and 3 set the right and left trigger's travel in percent.
 */
class GamepadTriggerListener(private val gamepadInput: VirtualGamepadInput?, private val kind: Int) {
    /** [value]: 1 pressed or 0 released for kinds 0 and 2, the travel 0 to 100 for kinds 1 and 3. */
    fun onTrigger(value: Float) {
        // With no input attached, every value is dropped.
        val input = gamepadInput ?: return
        // Kinds other than 0, 1 and 2, not only 3, fall to the last branch with true.
        when (kind) {
            // Any positive value counts as pressed, so 0.3 sends 1 and 0 sends 0. commitInput
            // follows each button change.
            0 -> input.setButton(7, if (value > 0f) 1 else 0).also { ContextUtils.commitInput(input.context) }
            1 -> input.setTrigger(value.toDouble(), false)
            2 -> input.setButton(6, if (value > 0f) 1 else 0).also { ContextUtils.commitInput(input.context) }
            else -> input.setTrigger(value.toDouble(), true)
        }
    }
}
