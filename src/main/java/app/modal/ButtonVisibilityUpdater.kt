/*
 * Runnable that sets the visibility of the state button, action button and optional label in an
 * input layout, using a focus flag captured at construction that can differ from the Input's own
 * current focus. InputFocusListener posts it with mode 1 about 50 ms after a focus change.
 */
package app.modal

import android.view.View
import ru.telvolin.design.input.databinding.LayoutMtsInputBinding as DeviceCommunicator
import ru.telvolin.design.InputState
import ru.telvolin.design.Input

class ButtonVisibilityUpdater(
        @JvmField val binding: DeviceCommunicator,
        @JvmField val input: Input,
        @JvmField val isFocused: Boolean,
        @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        if (mode == 0) {
            binding.stateButton.visibility =
                    if (!input.isFocused && isFocused && input.state != InputState.NONE) View.VISIBLE else View.GONE

            // This reads the state button visibility set just above, so the state button must be
            // updated first, and the two buttons are never visible together.
            binding.actionButton.visibility = if (
                    binding.stateButton.visibility == View.VISIBLE
                    || !isFocused
            ) View.GONE else View.VISIBLE

            binding.optionalLabelTextView.visibility =
                    if (!isFocused || input.optionalLabel.isEmpty()) View.GONE else View.VISIBLE
        } else {
            binding.stateButton.visibility =
                    if (!input.isFocused && isFocused && input.state != InputState.NONE) View.VISIBLE else View.GONE

            // Any mode other than 0 also hides the action button when it has no drawable.
            binding.actionButton.visibility = if (
                    binding.stateButton.visibility == View.VISIBLE
                    || !isFocused
                    || binding.actionButton.drawable == null
            ) View.GONE else View.VISIBLE

            binding.optionalLabelTextView.visibility =
                    if (!isFocused || input.optionalLabel.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
