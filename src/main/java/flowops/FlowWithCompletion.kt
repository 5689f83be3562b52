/*
 * Wraps a flow so that a completion action runs on normal end, failure or cancellation.
 */
package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion

/** [upstream] followed by [onDone], which runs however collection ends (with its cause). */
class FlowWithCompletion(
    private val upstream: Flow<Any?>,
    private val onDone: suspend (Any?) -> Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // onDone receives null on a normal end, and otherwise the exception that ended collection.
        upstream.onCompletion { onDone(it) }.collect(collector)
    }
}
