/*
 * Mirrors lifecycle callbacks into a GamepadState. a clears paused and l sets it. t passes this
 * observer to the fragment lifecycle's c, drops the target and leaves the state paused.
 */
package app.sessions.nav

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.gamepad.GamepadState

class ViewLifecycleObserver constructor(
    val state: GamepadState, val fragment: Fragment,
) : DefaultLifecycleObserver {
    override fun a(owner: LifecycleOwner) {
        state.paused = false
    }

    override fun l(owner: LifecycleOwner) {
        state.paused = true
    }

    override fun r(owner: LifecycleOwner) {

    }

    override fun t(owner: LifecycleOwner) {
        fragment.lifecycle.c(this)
        state.target = null
        state.paused = true
    }
}
