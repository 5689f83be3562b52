/*
 * Observes close-after-write, moved-in and delete events on one path and passes each event's file
 * name to every callback; the event type is dropped.
 */
package datastore

import android.os.FileObserver
import java.util.concurrent.CopyOnWriteArrayList

/** Watches one directory and tells each callback the name of a file that changed in it. */
@Suppress("DEPRECATION")
class DirectoryWatcher(val path: String) : FileObserver(path, CLOSE_WRITE or MOVED_TO or DELETE) {
    /**
     * Copy-on-write, so callbacks may be added or removed while onEvent iterates on the observer's
     * own thread.
     */
    val callbacks = CopyOnWriteArrayList<(Any?) -> Any?>()

    override fun onEvent(event: Int, path: String?) {
        for (callback in callbacks) {
            callback(path)
        }
    }

    companion object {
        @JvmField
        val lock = Any()

        /** The running watchers by canonical directory path. */
        @JvmField
        val watchers = HashMap<String, DirectoryWatcher>()
    }
}
