/*
 * Immutable event value holding a device's id, name and type strings.
 */
package app.device2

data class PairingAction(
    val deviceId: String,
    val deviceName: String,
    val deviceType: String
) : DeviceEventListener
