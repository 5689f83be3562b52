/*
 * Holds the current SDK configuration and publishes each accepted change through a StateFlow.
 * saveEvent runs under a mutex: it validates the new config, throwing on an empty flowId and only
 * warning about out-of-range values. It then clamps those values, emits the result, stores it as
 * the current config, and applies its logger settings. getQuery returns the stored field, while
 * observeCommonEvents exposes the flow to observers.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Tags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.analytics.sdk.logger.Logger

/** The sdk config storage */
internal class ConfigurationRepositoryImpl : ConfigProvider {

    // config updates
    private val _configStateFlow = MutableStateFlow(Configuration())
    /**
     * Read-only view, so only saveEvent can push new values.
     */
    private val configStateFlow: StateFlow<Configuration> = _configStateFlow.asStateFlow()
    // local state
    var config = Configuration()
    // update flow mutex
    private val updateMutex = Mutex()

    override fun observeCommonEvents(): StateFlow<Configuration> = configStateFlow

    override fun getQuery(): Configuration = config

    override suspend fun saveEvent(newConfig: Configuration) {
        updateMutex.withLock {
            Logger.d(msg = "Config update begin", tag = Tags.CONFIG)
            val normalizedConfig = normalizeConfig(newConfig)
            Logger.v(msg = "Config for update $normalizedConfig", tag = Tags.CONFIG)
            // A StateFlow skips values equal to its current one, so saving an unchanged config
            // notifies no collector.
            _configStateFlow.emit(normalizedConfig)
            config = normalizedConfig
            Logger.d(msg = "Config update complete", tag = Tags.CONFIG)

            config.run {
                // The logger delegate is replaced only when the config supplies one; the log level
                // is applied every time.
                loggerDelegate?.let { Logger.delegate = it }
                Logger.logLevel = logLevel
            }
        }
    }

    private fun normalizeConfig(newConfig: Configuration): Configuration {
        validateConfig(newConfig)

        // An identical config was already normalised when it was stored, so it is returned
        // unchanged.
        if (config == newConfig) {
            Logger.v(msg = "Config not changed", tag = Tags.CONFIG)
            return config
        }

        // FlowId change
        var normalizeConfig = newConfig
        val savedFlowId = config.flowId
        // Once a non-empty flowId is stored it sticks: saving a config with a different flowId
        // keeps the old one and logs a warning.
        if (savedFlowId.isNotEmpty() && savedFlowId != normalizeConfig.flowId) {
            Logger.w(msg = "Can't change existed flowId:$savedFlowId in runtime",
                tag = Tags.EMITTER)
            normalizeConfig = normalizeConfig.copy(flowId = savedFlowId)
        }

        // Worked values: backgroundTimeout 60 becomes 900 and 100000 becomes 86400; lifetime 90000
        // becomes 86400, lower values stay; sendRetryTimeout is capped at sendRetryTimeoutMax;
        // eventStorageLimit 500 becomes 3000.
        normalizeConfig = normalizeConfig.copy(
            flowId = normalizeConfig.flowId,
            backgroundTimeout = normalizeConfig.backgroundTimeout
                .coerceIn(900, 86400),
            activeTimeout = normalizeConfig.activeTimeout
                .coerceIn(900, 86400),
            lifetime = normalizeConfig.lifetime
                .let { if (it > 86400) 86400 else it },
            sendRetryTimeout = normalizeConfig.sendRetryTimeout
                .let { if (it > normalizeConfig.sendRetryTimeoutMax) normalizeConfig.sendRetryTimeoutMax else it },
            eventStorageLimit = normalizeConfig.eventStorageLimit
                .coerceIn(3000, 20000)
        )

        return normalizeConfig
    }

    private fun validateConfig(newConfig: Configuration) {
        // This exception leaves saveEvent without emitting or storing anything, and withLock
        // releases the mutex.
        if (newConfig.flowId.isEmpty()) {
            throw IllegalArgumentException("FlowId is not initialized. Please pass a not empty value to the MtsAnalyticsConfig(flowId = ...)")
        }

        // These checks only warn; the actual clamping to the same bounds happens afterwards in
        // normalizeConfig.
        if (newConfig.backgroundTimeout !in 900..86400) {
            Logger.w(msg = "Fix background timeout:${newConfig.backgroundTimeout}. Should be in:900..86400",
                tag = Tags.CONFIG)
        }
        if (newConfig.activeTimeout !in 900..86400) {
            Logger.w(msg = "Fix active timeout:${newConfig.activeTimeout}. Should be in:900..86400",
                tag = Tags.CONFIG)
        }
        if (newConfig.lifetime > 86400) {
            Logger.w(msg = "Fix max lifetime:${newConfig.lifetime}. Can't be greater than:86400",
                tag = Tags.CONFIG)
        }
        if (newConfig.sendRetryTimeout > newConfig.sendRetryTimeoutMax) {
            Logger.w(msg = "Fix send-retry timeout:${newConfig.sendRetryTimeout}. Can't be greater than:${newConfig.sendRetryTimeoutMax}",
                tag = Tags.EMITTER)
        }
        if (newConfig.eventStorageLimit !in 3000..20000) {
            Logger.w(msg = "Fix event storage limit:${newConfig.eventStorageLimit}. Should be in:3000..20000",
                tag = Tags.EMITTER)
        }
    }
}
