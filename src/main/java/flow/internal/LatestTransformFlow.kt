package flow.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that runs [transform] for each upstream value, cancelling the run for the previous value
 * when a new one arrives (transformLatest).
 */
interface LatestTransformFlow {
    /** Handles one upstream [value], emitting what it makes of it to [collector]. */
    suspend fun transform(collector: FlowCollector<Any?>, value: Any?)
}
