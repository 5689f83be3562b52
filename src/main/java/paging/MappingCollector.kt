/*
 * Each value is transformed and then emitted downstream in the same call. If the transformer
 * fails, the failure reaches the emitter and nothing is sent.
 */
package paging

import kotlinx.coroutines.flow.FlowCollector

/** Passes each value through [transformer] to [downstream]. */
class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val transformer: EventTransformer
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(transformer.transform(value))
    }
}
