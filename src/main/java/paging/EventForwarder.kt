/*
 * Each hint it collects replaces the snapshot's last hint, so only the newest is kept. emit
 * returns once the hint is stored.
 */
package paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Hands each access hint it collects to [snapshot]. */
class EventForwarder(
    private val snapshot: FetcherSnapshot,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        snapshot.accessHint(value)
    }
}
