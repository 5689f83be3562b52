/*
 * Immutable event value holding a connection hash and a computer name.
 */
package app.device2

data class ConnectedAction(val hash: String, val computerName: String) : DeviceEventListener
