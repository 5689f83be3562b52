package storage

/** A store's current [snapshot] as its collectors get it, with the [error] of a failed read, if any (k0 variant 5). */
data class SnapshotUpdate(val snapshot: Any?, val error: Throwable?)
