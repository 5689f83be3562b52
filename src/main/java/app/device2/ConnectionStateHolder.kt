/*
 * Keeps one nullable failure in a state flow. Both reporting methods overwrite it, so observers
 * see only the latest failure, and reset clears it. An error equal to the current one does not
 * notify collectors again.
 */
package app.device2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The last failure of the device channel (a frame not sent, a reconnect that failed), which the
 * screens following the channel observe; null while none is pending.
 */
class ConnectionStateHolder {
    private val state = MutableStateFlow<DeviceException?>(null)
    val error: StateFlow<DeviceException?> = state.asStateFlow()

    fun reportError(error: MessageError) {
        state.value = error
    }

    fun post(error: ConnectionError) {
        state.value = error
    }

    fun reset() {
        state.value = null
    }
}
