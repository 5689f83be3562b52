/*
 * A device exception that carries only a message and compares by that message.
 */
package app.device2

data class ConnectionError(override val message: String) : DeviceException()
