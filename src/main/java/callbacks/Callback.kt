/*
 * One object serves as both the Action and the Consumer of a close. Each method acts only for its
 * own kind and does nothing for any other.
 */
package callbacks

import communication.ClearCallbacks
import communication.DeviceController
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * The callbacks of a device connection close (k0 variant 13), by [kind]: 5 is the completion
 * (the device is no longer busy), 6 the error (handed to the ClearCallbacks in [target]).
 */
class Callback(private val kind: Int, private val target: Any) : Action, Consumer<Throwable> {
    override fun run() {
        // For kind 5, target must be the DeviceController, or the cast throws ClassCastException.
        if (kind == 5) (target as DeviceController).busy.set(false)
    }

    override fun accept(error: Throwable) {
        // For kind 6, target must be the ClearCallbacks.
        if (kind == 6) (target as ClearCallbacks).onError(error)
    }
}
