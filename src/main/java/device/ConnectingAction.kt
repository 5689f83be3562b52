package device

import app.device2.DeviceEventListener

/** The paired device asks this one to connect to the session of [hash]. */
data class ConnectingAction(val hash: String) : DeviceEventListener
