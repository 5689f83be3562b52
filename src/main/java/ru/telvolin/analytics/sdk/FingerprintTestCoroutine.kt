/*
 * Builds a test Fingerprint from the V5 device ids returned by the identity client. One string
 * lists the raw ids by name. The other joins their checksums with '|'. getDeviceIds turns the
 * client's callback API into a suspending call that resumes when the callback fires.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import identifiers.DeviceIds
import identity.IdentityClientProvider
import identity.IdentityVersion
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun AutoDataRepositoryImpl.getFingerPrintTest(): Fingerprint {
    val v5Test = getDeviceIds(context, IdentityVersion.V5)

    // A missing id set or field is written as the text null, e.g. androidId:null.
    val v5DeviceIds =
        "androidId:${v5Test?.androidId}, deviceId:${v5Test?.deviceId}, " +
        "gsfId:${v5Test?.gsfId}, mediaDrmId:${v5Test?.mediaDrmId}"
    // The list always has four entries, and a missing id joins as null, e.g. a|null|b|null.
    val v5FingerprintIds =
        listOf(
            v5Test?.androidId?.let { it.checksum() },
            v5Test?.deviceId?.let { it.checksum() },
            v5Test?.gsfId?.let { it.checksum() },
            v5Test?.mediaDrmId?.let { it.checksum() }
        ).joinToString("|")
    return Fingerprint(
        fingerprintTest = v5DeviceIds,
        fingerprintTestHash = v5FingerprintIds
    )
}

/**
 * The device ids of [version] from the identity client, handed back through its callback
 * ([SessionResultCallback]).
 */
internal suspend fun getDeviceIds(context: Context, version: IdentityVersion): DeviceIds =
    suspendCancellableCoroutine { continuation ->
        IdentityClientProvider.get(context).requestDeviceIds(version, SessionResultCallback(continuation))
    }
