/*
 * Decides, each time its combined inputs change, whether queued events should be sent now,
 * emitting true or false and logging the inputs behind each decision. The lambda reads the latest
 * value of each flow from an array by position, so callers must pass exactly these five flows in
 * the expected order.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ja.combineInternal
import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

class CombinedFlow(
    private val flows: Array<out Flow<*>>,
    private val controller: EmitterEventControllerImpl
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
            // Order is fixed: pending count Int, idle-finished Boolean, EmitterState,
            // Configuration, NetworkConnectionType; a different order or type throws
            // ClassCastException.
            val persistenceState = it[0] as Int
            val idleStateFinishedEvent = it[1] as Boolean
            val emitterState = it[2] as EmitterState
            val settings = it[3] as Configuration
            val communication = it[4] as NetworkConnectionType
            // Sending needs traffic enabled and a connection type other than IO or None.
            val isNetworkOk = (settings.networkTrafficEnabled && communication !is NetworkConnectionType.IO
                    && communication !is NetworkConnectionType.None)
            val batchSize = settings.batchSize.count
            val isBatch = persistenceState >= batchSize
            val isMore1B = persistenceState > 0

            // Example with batchSize 10: 10 pending sends at once, 3 pending sends only once idle
            // has finished, 0 pending never sends.
            val result = emitterState is EmitterState.Awaiting
                    && isNetworkOk
                    && (isBatch || (isMore1B && idleStateFinishedEvent))

            Logger.v(
                "EMITTER",
                "Emitter, is time to send Events:$result, " +
                        "emitterState:${emitterState.javaClass.simpleName}[$emitterState.], " +
                        "oversizeState:${controller.oversizeState.value.javaClass.simpleName}, " +
                        "isNetworkOk:$isNetworkOk, count:$persistenceState, batchSize:$batchSize, " +
                        "isIdleFinished:$idleStateFinishedEvent"
            )

            emit(result)
        }
    }
}
