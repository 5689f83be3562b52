/*
 * Closes a resource handle and logs any Exception as a warning. Errors are not caught and still
 * propagate.
 */
package cleanup

import android.util.Log
import resources.ResourceHandle

/** Releases held resources; a failure to close is logged, never thrown. */
object CleanupHelper {
    @JvmStatic
    fun release(handle: ResourceHandle) {
        try {
            handle.close()
        } catch (e: Exception) {
            Log.w("CleanupHelper", "release failed", e)
        }
    }
}
