package device

import app.device2.DeviceEventListener

/** The last action of the paired device, with the data that came with it. */
data class RemoteDeviceState(val action: DeviceEventListener, val payload: Any? = null)
