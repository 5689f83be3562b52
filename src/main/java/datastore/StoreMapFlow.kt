/*
 * Turns a flow of store states into plain data. Each state is matched by its type: a data state
 * passes its value downstream, while an error state, a final state or any other value ends
 * collection by throwing.
 */
package datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The data values of a flow of [StoreState]s; a failed or closed state ends it with its error. */
class StoreMapFlow(@Suppress("UNUSED_PARAMETER") id: Int, private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A throw inside this block also stops the upstream collection.
        upstream.collect { state ->
            when (state) {
                is DataState -> collector.emit(state.value)
                is ReadErrorState -> throw state.error
                is FinalState -> throw state.finalException
                else -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
        }
    }
}
