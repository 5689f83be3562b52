/*
 * Applies one of three kotlinx operators, chosen by kind, when collected, so each collection
 * builds the operator chain anew.
 */
package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile

/**
 * One step on an upstream flow. Built with an action and a flow it runs the action before the
 * first value ([kind] 0); built with a predicate and [kind] 2 it drops values while the predicate
 * holds, with [kind] 3 it passes values while the predicate holds and ends at the first that fails.
 */
class FlowStep(
    private val upstream: Flow<Any?>,
    private val step: suspend (Any?) -> Any?,
    private val kind: Int
) : Flow<Any?> {

    constructor(onStart: suspend (Any?) -> Any?, upstream: Flow<Any?>) : this(upstream, onStart, 0)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kinds other than 0 and 2 all take the takeWhile branch.
        val flow = when (kind) {
            // The collector itself is passed as the step's argument.
            0 -> upstream.onStart { step(this) }
            // Only a result of true counts as holding; null or anything else counts as failing.
            2 -> upstream.dropWhile { step(it) == true }
            else -> upstream.takeWhile { step(it) == true }
        }
        flow.collect(collector)
    }
}
