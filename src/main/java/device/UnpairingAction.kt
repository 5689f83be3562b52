package device

import app.device2.DeviceEventListener

/** The paired device asks to be unpaired. */
object UnpairingAction : DeviceEventListener
