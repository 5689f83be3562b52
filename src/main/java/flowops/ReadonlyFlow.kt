/*
 * Exposes a SharedSource only as a Flow, forwarding each collection to it.
 */
package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A read-only view of a [SharedSource]. */
class ReadonlyFlow(val source: SharedSource) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(collector)
    }
}
