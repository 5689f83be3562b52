/*
 * Maps each upstream value and forwards only changes; the shared Ref remembers the last result
 * sent.
 */
package storage

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a store's upstream values (k0 variant 4): each value goes through [mapper], and the
 * result reaches [downstream] only when it differs from the last one sent ([previous]).
 */
class MappingCollector(
    private val previous: Ref.ObjectRef<Any?>,
    private val mapper: StateMapper,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val mapped = mapper.map(value)
        // Results are compared with equals, so an equal result is dropped. The first result is
        // dropped too if it equals the Ref's initial element.
        if (mapped != previous.element) {
            previous.element = mapped
            downstream.emit(mapped)
        }
    }
}
