package datastore

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

/**
 * A queued change: [transform] (a suspending (old value) -> new value) is applied to the stored
 * data, and [ack] completes with the new value or the failure. [lastState] is the state the
 * sender saw, [callerContext] the sender's context.
 */
class UpdateMessage(
    val transform: Function2<*, *, *>,
    val ack: CompletableDeferred<Any?>,
    val lastState: StoreState,
    val callerContext: CoroutineContext
)
