/*
 * Wraps a private MutableStateFlow: set writes to it, current and value read it, and collect
 * follows its changes.
 */
package flowops

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A value that can be read at any time ([current]) and collected as a flow of its changes. */
class SharedSource(initial: Any?) : StateFlow<Any?> {
    private val state = MutableStateFlow(initial)

    fun current(): Any? = state.value

    fun set(value: Any?) {
        // Setting a value equal to the current one emits nothing, because StateFlow compares by
        // equality.
        state.value = value
    }

    override val value: Any? get() = state.value
    override val replayCache: List<Any?> get() = state.replayCache
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = state.collect(collector)
}
