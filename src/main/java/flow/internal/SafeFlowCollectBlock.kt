/*
 * Captures one upstream value together with its flow and collector, so the transform can run later
 * as a coroutine body.
 */
package flow.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** The child job of a [LatestTransformFlow] for one upstream [value]. */
class SafeFlowCollectBlock(
    private val flow: LatestTransformFlow,
    private val collector: FlowCollector<Any?>,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        flow.transform(collector, value)
    }
}
