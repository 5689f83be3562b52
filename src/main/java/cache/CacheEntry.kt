/*
 * Mutable per-key record. FileCache.completeEdit clears currentEditor and sets readable while
 * holding the cache's lock.
 */
package cache

import okio.Path

/**
 * One entry of a [FileCache]: its files (one per value index) and the editor that currently
 * writes them, if any.
 */
class CacheEntry(val key: String, val files: List<Path>) {
    var currentEditor: Any? = null
    var readable = false
}
