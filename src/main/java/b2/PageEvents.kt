/*
 * Plain carriers. y2_2 only exposes its send channel. u_2 appends every value passed to g to a
 * growing list in arrival order, keeping nulls and duplicates.
 */
package b2

import kotlinx.coroutines.channels.SendChannel

/*
 * The page events, their channel owner and their cache as app.collect.FlowStateCollector's kinds 1 and 3 (their
 * only caller) use them; written from those calls.
 */

/** A page event (kind 3 sends it on). */
open class x0_2

/** The owner of the channel [a] that kind 3 sends page events to. */
class y2_2(@JvmField val a: SendChannel<Any?>)

/** The cache of indexed events that kind 1 adds each event to ([g]). */
class u_2 {
    val events = mutableListOf<Any?>()

    fun g(value: Any?) {
        events.add(value)
    }
}
