package device

import app.device2.DeviceEventListener

/** The paired device reports the order paid. */
object PaidAction : DeviceEventListener
