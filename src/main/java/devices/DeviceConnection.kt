/*
 * Exposes a controller's device id and scope, read through on each access, plus an atomic flag
 * whose compare-and-set lets only one caller act on a disconnect.
 */
package devices

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/**
 * This device's channel to the paired devices as the network watcher drives it
 * (BranchingSuspendLambda kind 18): on each "connected" state it is set up again (DeviceInitLambda)
 * and [disconnected] cleared; the first offline state reconnects it (DeviceReconnectLambda), which
 * sets [disconnected] so that later offline states start no second reconnect.
 */
class DeviceConnection(val controller: DeviceController) {
    val deviceId: String get() = controller.deviceId

    val scope: CoroutineScope get() = controller.scope

    val disconnected = AtomicBoolean(false)
}
