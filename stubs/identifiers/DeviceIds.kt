// Stand-in: the device-identifier library that the analytics SDK imports (identifiers.DeviceIds), which
// no registry serves. The ids are read from the platform as the SDK's callers name them.
package identifiers

/**
 * The ids a device gives: Settings.Secure's android id, the telephony device id, the Google
 * services framework id and the Widevine DRM id; null where the device gives none.
 */
data class DeviceIds(
    val androidId: String?,
    val deviceId: String?,
    val gsfId: String?,
    val mediaDrmId: String?,
)
