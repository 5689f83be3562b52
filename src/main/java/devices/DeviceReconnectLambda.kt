/*
 * Runs as a suspending function value on the reconnect path. Only connection is kept; the other
 * two constructor arguments are dropped.
 */
package devices

import kotlinx.coroutines.CoroutineScope

/**
 * The network dropped: marks [connection] disconnected (so that repeated offline states start no
 * second reconnect) and asks its STOMP client to connect again, which it does once it can.
 */
class DeviceReconnectLambda(
    private val connection: DeviceConnection,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is raised before connect() is called. The scope argument goes unused.
        connection.disconnected.set(true)
        connection.controller.connect()
    }
}
