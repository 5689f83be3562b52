/*
 * Groups the lock and the cache lookup that a reader needs. The fields are JvmField, so Java code
 * reads them directly, without getters.
 */
package storage

import kotlinx.coroutines.sync.Mutex

/**
 * A store's state: its [source]'s cache is read under [mutex] (k0 variant 5 reads the current
 * snapshot that way before emitting it).
 */
class StateHolder(@JvmField val mutex: Mutex, @JvmField val source: Source) {
    /** Where the store's values come from, with the [cache] of the last one read. */
    class Source(@JvmField val cache: Cache)

    /** The last value a store read. */
    fun interface Cache {
        fun current(): Any?
    }
}
