/*
 * Runs as a suspending block that asks the connection's controller to connect; the controller
 * resubscribes to its device topic only after a disconnect.
 */
package devices

import kotlinx.coroutines.CoroutineScope

/** Sets the channel of [connection] up once the network is back: its STOMP client connects again. */
class DeviceInitLambda(
    private val connection: DeviceConnection,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connection.controller.connect()
    }
}
