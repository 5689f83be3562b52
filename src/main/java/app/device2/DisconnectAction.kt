/*
 * Immutable event value carrying a device id and a device name.
 */
package app.device2

data class DisconnectAction(val deviceId: String, val deviceName: String) : DeviceEventListener
