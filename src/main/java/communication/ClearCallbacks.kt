/*
 * The error path of a connection close, sharing the DeviceController it clears.
 */
package communication

import app.device2.ConnectionError
import kotlinx.coroutines.CoroutineScope

/**
 * What a failed connection close does (k0 variant 13): the error goes out as a ConnectionError and
 * the device is no longer busy. [scope] is the clearing coroutine's scope.
 */
class ClearCallbacks(@JvmField val scope: CoroutineScope, @JvmField val device: DeviceController) {
    fun onError(error: Throwable) {
        // A null message falls back to "Failed to clear connection". The error is posted before
        // busy is cleared.
        device.errors.post(ConnectionError(error.message ?: "Failed to clear connection"))
        device.busy.set(false)
    }
}
