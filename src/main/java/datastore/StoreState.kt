package datastore

/** What a [StoreCore] holds: nothing read yet, data, a failed read, or closed for good. */
sealed class StoreState
