// Stand-in: the device-identity library that the analytics SDK imports (identity.*), which no
// registry serves. It reads the ids from the platform and answers through the caller's callback.
package identity

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaDrm
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import identifiers.DeviceIds
import java.util.UUID

/** Gives the identity client of an app. */
object IdentityClientProvider {
    fun get(context: Context): IdentityClient = IdentityClient(context.applicationContext ?: context)
}

/**
 * Reads the device ids of a [IdentityVersion]; [requestId] gives one id made from them (a name-based
 * UUID of the ids that the device has), null when it has none.
 */
class IdentityClient(private val context: Context) {

    fun requestDeviceIds(version: IdentityVersion, callback: (DeviceIds) -> Unit) {
        callback(readIds(version))
    }

    fun requestId(version: IdentityVersion, callback: (String?) -> Unit) {
        val ids = readIds(version).run { listOfNotNull(androidId, deviceId, gsfId, mediaDrmId) }
        callback(if (ids.isEmpty()) null else UUID.nameUUIDFromBytes(ids.joinToString("|").toByteArray()).toString())
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    private fun readIds(@Suppress("UNUSED_PARAMETER") version: IdentityVersion) = DeviceIds(
        androidId = runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull(),
        deviceId = runCatching { context.getSystemService(TelephonyManager::class.java)?.imei }.getOrNull(),
        gsfId = runCatching {
            context.contentResolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, arrayOf("android_id"), null)
                ?.use { if (it.moveToFirst() && it.columnCount > 1) it.getString(1)?.toLongOrNull()?.let(java.lang.Long::toHexString) else null }
        }.getOrNull(),
        mediaDrmId = runCatching {
            MediaDrm(WIDEVINE).use { drm -> drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("") { "%02x".format(it) } }
        }.getOrNull(),
    )

    private companion object {
        val WIDEVINE: UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
    }
}
