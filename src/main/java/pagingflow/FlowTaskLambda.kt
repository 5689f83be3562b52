/*
 * A coroutine body picked by kind. Kind 7 drains a store's message actor, and every other kind
 * submits the collected value to a paging adapter. target and p1 are cast to the types each kind
 * needs, so a mismatched pairing throws ClassCastException.
 */
package pagingflow

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import datastore.StoreCore

/**
 * [kind] 7: the consumer of a store's update queue ([target] is its actor); it handles messages
 * until none is left. Any other kind: hands each paged list collected to the adapter [target].
 */
class FlowTaskLambda(
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?) {
        when (kind) {
            7 -> {
                val actor = target as StoreCore.MessageActor
                // One message is received and handled before the first check, and receive suspends
                // until one is there. The loop ends when the decremented count reaches zero.
                do {
                    actor.handler(actor.d.receive())
                } while (actor.e.count.decrementAndGet() != 0)
            }
            else -> (target as PagingDataAdapter<Any, *>).submitData(p1 as PagingData<Any>)
        }
    }
}
