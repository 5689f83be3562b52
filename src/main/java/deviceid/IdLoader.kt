/*
 * Provides a no-argument function that reads one device id, chosen by kind, through the holder's
 * settings reader, and returns null on any exception.
 */
package deviceid

import android.media.MediaDrm
import android.net.Uri
import app.mapping.MappingStore
import app.source.SettingsReader
import java.util.UUID

/**
 * Reads one device id for the id holder [store] (kind 7): kind 0 the Android id, 1 the Google
 * services (GSF) id, 2 the Widevine (MediaDrm) device id. Null when the id can't be read.
 */
class IdLoader(private val store: MappingStore, private val kind: Int) : () -> String? {
    /**
     * Any throw, a failed cast of the cache included, becomes null.
     */
    override fun invoke(): String? = runCatching {
        val settings = store.cache as SettingsReader
        when (kind) {
            0 -> settings.getSecure("android_id")
            // use closes the cursor. The second column's decimal number is written as hex, so 255
            // gives ff.
            1 -> settings.contentResolver.query(
                Uri.parse("content://com.google.android.gsf.gservices"), null, null, arrayOf("android_id"), null
            )?.use { c -> if (c.moveToFirst() && c.columnCount >= 2) c.getString(1)?.toLongOrNull()?.let { java.lang.Long.toHexString(it) } else null }
            else -> MediaDrm(UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)).let { drm ->
                try { drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("") { "%02x".format(it) } } finally { drm.close() }
            }
        }
    }.getOrNull()
}
