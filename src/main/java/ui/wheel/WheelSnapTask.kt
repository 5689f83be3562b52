/*
 * Runnable for a WheelView: in kind 0 it compares scrollY with the stored initialY and re-posts
 * wheel.scrollerTask after 50 ms while they differ, then snaps to the nearest item boundary, while
 * kind 1 and other kinds call WheelView helpers.
 */
package ui.wheel

import ru.telvolin.design.wheel.view.WheelView

class WheelSnapTask(
    private val wheel: WheelView,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val oldY: Int = wheel.scrollY
                if (wheel.initialY - oldY == 0) {
                    // Scrolling has stopped since the last check.
                    val offset: Int = wheel.initialY % wheel.itemHeight
                    // With itemHeight 40, initialY 150 gives offset 30 > 20, so kind 3 scrolls to
                    // 150 - 30 + 40 = 160, and initialY 130 gives offset 10, so kind 4 scrolls to
                    // 120.
                    if (offset == 0)
                        wheel.onScrollStopped()
                    else
                        (if (offset > (wheel.itemHeight / 2)) WheelScrollTask(
                            wheel,
                            offset,
                            3
                        ) else WheelScrollTask(wheel, offset, 4)).also {
                            wheel.post(it)
                        }
                } else {
                    wheel.initialY = wheel.scrollY
                    wheel.postDelayed(wheel.scrollerTask, 50L)
                }
            }
            1 -> {
                WheelView.runPendingScroll(wheel)
            }
            else -> {
                WheelView.runPendingRefresh(wheel)
            }
        }
    }
}
