/*
 * Events are appended under a coroutine mutex. snapshotEvents copies them with their positions
 * while holding it, so a returned list does not change when later events are recorded.
 */
package paging

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Keeps the events of a paged list so that a new collector can be given them again. */
class PageController {
    private val lock = Mutex()
    private val events = ArrayList<Any?>()

    suspend fun record(event: Any?) = lock.withLock { events.add(event) }

    /** The events so far, each with its position. */
    suspend fun snapshotEvents(): List<IndexedValue<Any?>> = lock.withLock { events.withIndex().toList() }
}
