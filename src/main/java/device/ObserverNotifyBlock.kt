/*
 * Runs as a suspending block that, once launched in a coroutine scope, hands its captured state
 * and lifecycle owner to the observer and returns when the observer does.
 */
package device

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/** Tells [observer] of [state] (launched for each change, so a slow observer holds up nothing). */
class ObserverNotifyBlock(
    private val observer: RemoteDeviceActionObserver,
    private val state: RemoteDeviceState,
    private val owner: LifecycleOwner,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        observer.onStateChanged(state, owner)
    }
}
