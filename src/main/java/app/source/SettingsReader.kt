/*
 * Reads string values from the secure, system and global Android settings tables through one
 * ContentResolver. Each getter returns an empty string when the lookup throws, and otherwise
 * passes on whatever the platform returns, null included.
 */
package app.source

import android.content.ContentResolver
import android.provider.Settings

class SettingsReader(val contentResolver: ContentResolver, variant: Int) {

    fun getSecure(str: String): String? {
        return try {
            Settings.Secure.getString(contentResolver, str)
        } catch (e: Exception) {
            ""
        }
    }

    fun getSystem(str: String): String? {
        return try {
            Settings.System.getString(contentResolver, str)
        } catch (e: Exception) {
            ""
        }
    }

    fun getGlobal(str: String): String? {
        return try {
            Settings.Global.getString(contentResolver, str)
        } catch (e: Exception) {
            ""
        }
    }
}
