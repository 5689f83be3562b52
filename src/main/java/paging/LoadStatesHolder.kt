/*
 * Keeps the latest combined states in a shared source. update reads, changes and writes them while
 * holding the instance's lock, so two concurrent updates cannot lose each other's change.
 */
package paging

import flowops.ReadonlyFlow
import flowops.SharedSource

/** The [CombinedStates] of a paged list (null before the first); [content] lets them be observed. */
class LoadStatesHolder {
    private val source = SharedSource(null)
    val content = ReadonlyFlow(source)

    /** Replaces the states with what [change] makes of the current ones. */
    @Synchronized
    fun update(change: (Any?) -> Any?) {
        source.set(change(source.current()))
    }
}
