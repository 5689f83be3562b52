/*
 * Combines the latest values of five flows and emits, on every change of any of them, whether
 * cached errors should be sent now. The array order is positional and fixed: error count, idle
 * flag, emitter state, configuration, network type. Nothing is emitted until every flow has
 * produced a value.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Tags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import ru.telvolin.analytics.sdk.emitter.model.EmitterState
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Flow which combines the latest error count, idle flag, emitter state,
 * configuration and network state of [flows],
 * emitting whether it is time to send errors
 */
internal class CombinedFlow2(
    private val flows: Array<out Flow<*>>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combineTransform<Any?, Boolean>(*flows) { values ->
            transform(values)
        }.collect(collector)
    }

    private suspend fun FlowCollector<Boolean>.transform(
        flowResult: Array<Any?>,
    ) {
        // Positional casts: a flow placed at the wrong index, or emitting another type, makes
        // these throw ClassCastException inside the collector.
        val count = flowResult[0] as Int
        val isIdleFinished = flowResult[1] as Boolean
        val emitterState = flowResult[2] as EmitterState
        val configSnapshot = flowResult[3] as Configuration
        val networkState = flowResult[4] as NetworkConnectionType
        val isNetworkOk =
            configSnapshot.isNetworkTrafficEnabled && networkState !is NetworkConnectionType.None
        val minErrorsInCache = configSnapshot.minErrorsInCache

        // && binds tighter than ||, so with minErrorsInCache 10 an Awaiting emitter on a working
        // network sends at count 10, or at count 3 once idle is finished; count 0 never sends.
        val isTimeToSendErrors = emitterState is EmitterState.Awaiting
                && isNetworkOk
                && (count >= minErrorsInCache || count > 0 && isIdleFinished)

        Logger.v(
            tag = Tags.EMITTER,
            msg = "Emitter, is time to send Errors:$isTimeToSendErrors, emitterState:${emitterState::class.java.simpleName}, isNetworkOk:$isNetworkOk, " +
                    "count:$count, minErrorsInCache:$minErrorsInCache, isIdleFinished:$isIdleFinished"
        )

        return emit(isTimeToSendErrors)
    }
}
