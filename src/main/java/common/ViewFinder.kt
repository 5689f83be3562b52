/*
 * Wraps Room's recursive relation fetch for Java callers by casting the untyped map and function.
 * fetch must accept the LongSparseArray slices it is given, or the call throws ClassCastException.
 */
package common

import androidx.collection.LongSparseArray
import androidx.room.util.recursiveFetchLongSparseArray

/** Relation loading helpers of the generated DAOs. */
object ViewFinder {
    /** Hands [map] to [fetch] in slices of at most 999 keys (SQLite's bound-parameter limit). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fetchInChunks(map: LongSparseArray<*>, fetch: Function1<*, *>) {
        recursiveFetchLongSparseArray(map as LongSparseArray<Any?>, true) { (fetch as (Any?) -> Any?)(it) }
    }
}
