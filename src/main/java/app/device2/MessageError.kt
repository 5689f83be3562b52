package app.device2

/** A frame that could not be sent, with the reason. */
data class MessageError(override val message: String) : DeviceException()
