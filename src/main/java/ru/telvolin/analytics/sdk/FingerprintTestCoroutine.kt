package ru.telvolin.analytics.sdk

/**
 * Builds a fingerprint from the V5 device ids: raw values for display and per-id checksums.
 */
suspend fun AutoDataRepositoryImpl.getFingerPrintTest(): Fingerprint {
    val v5Test = getDeviceIds(context, DeviceIdKey.V5)

    val v5DeviceIds =
        "androidId:${v5Test?.androidId}, deviceId:${v5Test?.deviceId}, " +
        "gsfId:${v5Test?.gsfId}, mediaDrmId:${v5Test?.mediaDrmId}"
    // A missing id still takes a slot, so "null" appears and the other checksums keep their
    // positions.
    val v5FingerprintIds =
        listOf(
            v5Test?.androidId?.let { StringMasker.checksum(it) },
            v5Test?.deviceId?.let { StringMasker.checksum(it) },
            v5Test?.gsfId?.let { StringMasker.checksum(it) },
            v5Test?.mediaDrmId?.let { StringMasker.checksum(it) }
        ).joinToString("|")
    return Fingerprint(
        deviceIds = v5DeviceIds,
        fingerPrint = v5FingerprintIds
    )
}
