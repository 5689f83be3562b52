/*
 * readState serves the cached state and reads storage only when neither data nor a final state is
 * cached. For each queued message in turn, the actor runs handleUpdate, which transforms the
 * current value and writes it when it changed. handleUpdate then completes the message's ack with
 * the result, or with the failure.
 */
package datastore

import concurrency.AtomicCounter
import flowops.SharedSource
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * A single-process data store: [readData] loads the stored value, [writeData] stores a new one.
 * The state is cached in [cache]; changes are queued to [actor] and applied one at a time.
 */
class StoreCore(
    val scope: CoroutineScope,
    private val readData: suspend () -> Any?,
    private val writeData: suspend (Any?) -> Unit
) {
    val coroutineHolder = ContextHolder(scope.coroutineContext)
    val cache = StateCache()
    /**
     * Each queued message is cast to UpdateMessage, so the queue must hold only those.
     */
    val actor = MessageActor(scope) { handleUpdate(it as UpdateMessage) }
    val collectors = AtomicInteger()

    /** The context the store does its reads in. */
    class ContextHolder(val context: CoroutineContext)

    /** The current [StoreState], readable at once and observable as [flow]. */
    class StateCache {
        val flow = SharedSource(UninitializedState)

        // The cast relies on the initial value, UninitializedState, also being a StoreState.
        fun currentState(): StoreState = flow.current() as StoreState

        fun set(state: StoreState) = flow.set(state)
    }

    /**
     * The queue of updates: messages go into [d], [e] counts the ones not handled yet, and the
     * consumer runs in [b].
     */
    class MessageActor(val b: CoroutineScope, val handler: suspend (Any?) -> Unit) {
        val d = Channel<Any?>(Channel.UNLIMITED)
        val e = AtomicCounter()
    }

    /** The cached data, or a fresh read of it when none is cached. */
    suspend fun readState(): StoreState {
        val current = cache.currentState()
        // Data and final states are returned as they are. Anything else triggers a read, whose
        // result starts at version 0.
        if (current is DataState || current is FinalState) return current
        val next = try {
            DataState(readData(), 0)
        } catch (e: Throwable) {
            ReadErrorState(e)
        }
        cache.set(next)
        return next
    }

    /** Applies one queued change: the new value is written only when it differs. */
    @Suppress("UNCHECKED_CAST")
    suspend fun handleUpdate(message: UpdateMessage) {
        try {
            val state = readState()
            if (state is FinalState) throw state.finalException
            if (state is ReadErrorState) throw state.error
            val current = state as DataState
            val next = (message.transform as suspend (Any?) -> Any?).invoke(current.value)
            // Compared with equals. From version 3, a changed value is written and cached as
            // version 4, while an equal one leaves both storage and version as they are.
            if (next != current.value) {
                // Written before the cache is set, so if writeData throws, the cache keeps the old
                // value and the ack fails.
                writeData(next)
                cache.set(DataState(next, current.version + 1))
            }
            message.ack.complete(next)
        } catch (e: Throwable) {
            message.ack.completeExceptionally(e)
        }
    }
}
