/*
 * Declares a single-method suspending callback, so a lambda can serve as an observer.
 */
package device

import androidx.lifecycle.LifecycleOwner

/** Told of every state change of the paired device, with the owner it observes for. */
fun interface RemoteDeviceActionObserver {
    suspend fun onStateChanged(state: RemoteDeviceState, owner: LifecycleOwner)
}
