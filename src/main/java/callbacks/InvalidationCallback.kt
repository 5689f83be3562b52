/*
 * A Runnable that either clicks or focuses its view when run. Every type other than 1 falls
 * through to requestFocus.
 */
package callbacks

import android.view.View

/**
 * A step the on-screen keyboard posts to its view for a key chosen with the gamepad: type 1
 * presses the key (a tab key acts on release), type 2 moves the focus to it.
 */
class InvalidationCallback(private val view: View, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> view.performClick()
            else -> view.requestFocus()
        }
    }
}
