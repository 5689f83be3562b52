/*
 * Declares only getters, all typed as Any. Implementations supply the values, and callers cast
 * them to the types they expect.
 */
package androidx.room

/**
 * Custom keys waiting to be written to disk ([b0_2] made with a metadata store): [keysReference]
 * holds the keys map, marked while it has unsaved changes; [queuedSerializer] the write task
 * queued, if any; [userMetadata] the metadata they belong to; [isInternal] tells internal keys
 * from the user's.
 */
interface KeysSnapshot {
    val queuedSerializer: Any
    val keysReference: Any
    val userMetadata: Any
    val isInternal: Boolean
}
