/*
 * Reschedules itself on the view's handler every half second, a loop that runs until the callback
 * is removed.
 */
package tasks

import keyboard.CursorEditText

/**
 * Blinks [view]'s drawn cursor: each run flips it (or keeps it shown while blinking is off),
 * redraws and runs again after [BLINK_MS]. The view posts it on attach and removes it on detach.
 */
class BlinkTask(val kind: Int, private val view: CursorEditText) : Runnable {
    override fun run() {
        // When blinking is off this is always true, so the cursor stays shown; otherwise it
        // toggles.
        view.visible = !view.cursorBlinking || !view.visible
        view.invalidate()
        view.handler.postDelayed(this, BLINK_MS)
    }

    companion object {
        const val BLINK_MS = 500L
    }
}
