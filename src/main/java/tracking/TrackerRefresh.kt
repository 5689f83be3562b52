/*
 * A suspend function of the scope that ignores the scope and returns whatever the tracker's sync
 * call returns; continuation and kind are not kept.
 */
package tracking

import androidx.room.r1_2
import kotlinx.coroutines.CoroutineScope

/**
 * The trigger refresh of k0 variant 3 (Room's table-invalidation flow), run in the database's
 * context before observing: brings the tracker's triggers in line with the observed tables.
 */
internal class TrackerRefresh(
    private val tracker: r1_2,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = tracker.sync()
}
