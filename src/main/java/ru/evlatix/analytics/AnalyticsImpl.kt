/*
 * Queues metric name and value pairs and forwards them in order to a bound analytics service,
 * choosing the call by the service version. The init block launches two jobs in the injected
 * scope: a consumer that drains the queue, and a repeatOnState block that calls connect for the
 * DISCONNECTED state. send only enqueues, while release closes the queue, disconnects and cancels
 * the scope.
 */
package ru.evlatix.analytics

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.evlatix.analytics.utils.getVersionForSdk
import ru.evlatix.analytics.utils.repeatOnState
import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.SinceVersion
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.logger.Logger
import ru.evlatix.services.analytics.IAnalyticsService

public class AnalyticsImpl internal constructor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val binderHelper: BinderHelper<IAnalyticsService>,
) : Analytics {
    private val logger = Logger.get("AnalyticsImpl")

    private val messagesQueue = Channel<Pair<String, String>>(Channel.BUFFERED)

    init {
        // The version is read for each message, so pairs queued before a connection is made are
        // routed by the version known when they are taken off the queue.
        messagesQueue.consumeAsFlow()
            .onEach { (name, value) ->
                val version = getVersion()
                // Services from version 2 accept extra params with the metric
                if (version != null && version >= 2) {
                    logger.debug { "sendNewMetrics() ..." }
                    binderHelper.execute { analyticsService ->
                        analyticsService.sendNewMetrics(
                            name,
                            value,
                            mapOf(APPLICATION_ID_KEY to context.packageName)
                        )
                    }
                } else {
                    // Also taken when getVersion returns null, so a null version gets the version
                    // 1 call without extra params.
                    logger.debug { "sendMetrics() ..." }
                    binderHelper.execute {
                        it.sendMetrics(name, value)
                    }
                }
            }
            .launchIn(scope)

        scope.repeatOnState(binderHelper, BinderState.DISCONNECTED) {
            logger.debug { "connecting ..." }
            binderHelper.connect()
        }
    }

    @SinceVersion(version = 1)
    override fun send(name: String, value: String) {
        logger.debug { "send()" }
        // trySend never suspends; when the buffer is full, or the channel was closed by release,
        // the pair is not queued.
        messagesQueue.trySend(name to value)
    }

    override fun getVersion(): Int? {
        logger.debug { "getVersionForSdk" }
        return binderHelper.getVersionForSdk(logger)
    }

    override fun release() {
        logger.debug { "release()" }
        messagesQueue.close()
        binderHelper.disconnect()
        // Cancelling the scope stops both jobs started in init.
        scope.cancel()
    }

    private companion object {
        @Deprecated("")
        const val APPLICATION_ID_KEY = "application_id"
    }
}
