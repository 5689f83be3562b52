/*
 * Handles one callback on a shared directory watcher: closing it under the registry's lock removes
 * the callback, and tears the watcher down once none remain.
 */
package datastore

/** One callback added to the [DirectoryWatcher] of [path]; [close] takes it off again. */
class WatchRegistration(
    val path: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    val callback: (Any?) -> Any?
) {
    /** Removes the callback; the last one to go stops the watcher. */
    fun close() {
        synchronized(DirectoryWatcher.lock) {
            // A missing watcher, as after the last registration has closed, makes close do
            // nothing.
            val watcher = DirectoryWatcher.watchers[path] ?: return
            watcher.callbacks.remove(callback)
            if (watcher.callbacks.isEmpty()) {
                DirectoryWatcher.watchers.remove(path)
                watcher.stopWatching()
            }
        }
    }
}
