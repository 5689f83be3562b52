/*
 * Signals completion through done when i is called. Only the first call completes it; later calls
 * change nothing.
 */
package ha

import kotlinx.coroutines.CompletableDeferred

/**
 * The completion signal that app.collect.FlowStateCollector's kind 4 (its only caller) gives each Unit it collects
 * to ([i]); written from that call.
 */
class e_2 {
    val done = CompletableDeferred<Unit>()

    fun i(value: Unit) {
        done.complete(value)
    }
}
