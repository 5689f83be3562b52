/*
 * Runnable posted to a WheelView that calls scrollToY with a target computed from position
 * according to kind, and every kind except 0, 1 and 2 also calls onScrollStopped, finishing a
 * snap.
 */
package ui.wheel

import ru.telvolin.design.wheel.view.WheelView

class WheelScrollTask(
    private val wheel: WheelView,
    private val position: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // With 5 children, position 1, offset 2 and itemHeight 40, the target is ((2 + 1)
                // - 2) * 40 = 40.
                wheel.scrollToY((((wheel.container.childCount / 2) + position) - wheel.offset) * wheel.itemHeight)
            }
            1 -> {
                wheel.scrollToY((position - wheel.offset) * wheel.itemHeight)
            }
            2 -> {
                wheel.scrollToY(position * wheel.itemHeight)
            }
            3 -> {
                wheel.scrollToY((wheel.initialY - position) + wheel.itemHeight)
                wheel.onScrollStopped()
            }
            else -> {
                wheel.scrollToY(wheel.initialY - position)
                wheel.onScrollStopped()
            }
        }
    }
}
