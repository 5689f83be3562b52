/*
 * Runs as a suspending step whose kind picks the action: kind 0 increments the store's collector
 * count, and any other kind returns the store's current state.
 */
package datastore

/**
 * Read steps of [store]: [kind] 0 counts a new collector of its data, 2 reads the current state.
 */
class StoreReadLambda(
    private val store: StoreCore,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> store.collectors.incrementAndGet()
        else -> store.readState()
    }
}
