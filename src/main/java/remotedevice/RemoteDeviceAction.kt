package remotedevice

import app.device2.DeviceEventListener

/**
 * What one paired device tells another (pairing, connecting, paid, finished, ...); in JSON the
 * actionType field names it (RemoteDeviceActionAdapter).
 */
typealias RemoteDeviceAction = DeviceEventListener

/** Nothing to do. */
object EmptyAction : RemoteDeviceAction

/** Asks the other device for its session state. */
object StateAction : RemoteDeviceAction

/** The devices are no longer paired. */
data object UnpairedAction : RemoteDeviceAction

/** The TV is connecting to its computer. */
object ConnectingAction : RemoteDeviceAction

/** The order was paid. */
object PaidAction : RemoteDeviceAction

/** The other device met an error, with its message. */
data class ErrorAction(val message: String?) : RemoteDeviceAction
