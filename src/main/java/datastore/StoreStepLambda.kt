/*
 * Returns false only when its argument is a final state, and true for any other value, null
 * included.
 */
package datastore

/** The test that keeps a data flow going: true while the store is not closed. */
class StoreStepLambda(
    @Suppress("UNUSED_PARAMETER") id: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") flags: Int
) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? = p1 !is FinalState
}
