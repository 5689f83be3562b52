package device

import app.device2.DeviceEventListener

/** The paired device sent new state; the payload of its [RemoteDeviceState] carries it. */
object UpdateAction : DeviceEventListener
