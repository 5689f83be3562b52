/*
 * Turns a drag or resize of a gamepad control into fractions of the content frame and stores them
 * under the view's id in GamepadLayoutConfiguration; kind 0 stores positions and any other kind
 * stores sizes.
 */
package app.gamepad2

import android.view.View
import contracts.TripleHandler
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadCustomModeFragment
import ru.telvolin.mivivia_tv.phone.ui.stream.models.GamepadLayoutConfiguration

class GamepadPositionUpdater(
    val fragment: VirtualGamepadCustomModeFragment,
    val kind: Int,
) : TripleHandler {
    override fun invoke(
        gamepadButton: Any,
        first: Any,
        second: Any,
    ): Any {
        val view = gamepadButton as View
        val x = first as Float
        val y = second as Float
        when (kind) {
            // For example, x = 300 in a 1200-px-wide frame stores 0.25. binding!! throws if the
            // fragment's binding is gone, and a frame of zero size yields Infinity or NaN.
            0 -> {
                // Positions are stored relative to the container size.
                GamepadLayoutConfiguration.updatePosition(
                    view.id,
                    x / fragment.binding!!.contentFrame.width,
                    y / fragment.binding!!.contentFrame.height,
                )
            }

            else -> {
                // Sizes are stored relative to the container size.
                GamepadLayoutConfiguration.updateSize(
                    view.id,
                    (view.width * x) / fragment.binding!!.contentFrame.width,
                    (view.height * y) / fragment.binding!!.contentFrame.height,
                )
            }
        }
        return Unit
    }
}
