/*
 * Stores at most one callback each for key press, key release and closing, each tied to a
 * LifecycleOwner. Binding again replaces the previous callback, and an owner's ON_DESTROY clears
 * only its own binding.
 */
package input

import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Where the TV keyboard screen binds what its keys do: the listeners of key press and release
 * events (the screen re-sends them through its activity) and the handler that closes the
 * keyboard. [KeyDispatcher] calls them; each binding is dropped when its owner is destroyed.
 */
object KeyboardBinder {
    /**
     * Internal, so only this module reads them; each is null until bound.
     */
    internal var keyPress: ((KeyEvent) -> Boolean)? = null
    internal var keyRelease: ((KeyEvent) -> Boolean)? = null
    internal var fragmentHandler: (() -> Unit)? = null

    fun bindKeyPress(owner: LifecycleOwner, listener: (KeyEvent) -> Boolean) {
        keyPress = listener
        // The identity check stops an older owner's destruction from clearing a listener that
        // another owner bound later.
        onDestroy(owner) { if (keyPress === listener) keyPress = null }
    }

    fun bindKeyRelease(owner: LifecycleOwner, listener: (KeyEvent) -> Boolean) {
        keyRelease = listener
        onDestroy(owner) { if (keyRelease === listener) keyRelease = null }
    }

    fun bindFragmentHandler(owner: LifecycleOwner, handler: () -> Unit) {
        fragmentHandler = handler
        onDestroy(owner) { if (fragmentHandler === handler) fragmentHandler = null }
    }

    private fun onDestroy(owner: LifecycleOwner, unbind: () -> Unit) {
        // The observer acts only on ON_DESTROY and ignores every other lifecycle event.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unbind()
        })
    }
}
