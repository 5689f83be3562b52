/*
 * Runs as a suspending callback that decrements the store's shared collector count and returns the
 * new count.
 */
package datastore

/** Runs when a collector of the data of [store] ends: it no longer counts. */
class StoreFinishLambda(
    private val store: StoreCore,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? = store.collectors.decrementAndGet()
}
