package device

import app.device2.DeviceEventListener

/** Nothing to do (the state a device starts in). */
object NoOpAction : DeviceEventListener
