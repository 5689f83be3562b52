/*
 * Runs body on a home press at most once per interval milliseconds and ignores long presses.
 */
package ru.telvolin.mivivia.share.utils

class OnHomeSinglePressedListener(
    private val interval: Long = 1200L,
    private val body: () -> Unit,
) : OnHomePressedListener {

    /**
     * Starting at 0 lets the first press always pass, since the current time is far past any
     * interval.
     */
    private var lastClickTime: Long = 0

    override fun onHomePressed() {
        if (System.currentTimeMillis() - lastClickTime >= interval) {
            body.invoke()
            // The time is stamped after body runs, so the window counts from its end. With 1200
            // ms, a press 800 ms later is dropped and one 1300 ms later runs.
            lastClickTime = System.currentTimeMillis()
        }
    }

    override fun onHomeLongPressed() {}
}
