/*
 * Caches one analytics instance per flowId in a process-wide concurrent map and returns that
 * instance's sender API. Public getInstance converts a v1 config to v2, creates the instance on
 * first use of a flowId, then applies the given config to the sender on every call. All instances
 * share one launch id, and each one is enabled only in the main process.
 */
package ru.telvolin.analytics.sdk.publicapi

import android.content.Context
import android.net.Uri
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import ru.telvolin.analytics.sdk.ServiceLocator
import ru.telvolin.analytics.sdk.getProcessName
import ru.telvolin.analytics.sdk.isMainProcess
import ru.telvolin.analytics.sdk.logger.LogLevel
import ru.telvolin.analytics.sdk.logger.LogLevel2
import ru.telvolin.analytics.sdk.publicapi.api.MtsAnalyticsApi
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2

/**
 * Public facing interface (facade) of analytics library
 */
public class MTSAnalytics {

    /**
     * Service locator
     */
    internal val di: ServiceLocator

    private constructor(context: Context, config: MtsAnalyticsConfig2, launchId: String) {
        Log.d(
            "MTS_ANALYTICS",
            "Init instance:$this, " +
                "process:${context.getProcessName()}, " +
                "package:${context.packageName} " +
                "isMain ${context.isMainProcess()}"
        )
        Log.v("MTS_ANALYTICS", "Init launchId:$launchId, config:$config")
        // isEnabled is true only in the main process, so instances created in other processes of
        // the app are still built but flagged as disabled.
        di = ServiceLocator(
            context = context,
            mtsAnalyticsConfig = config,
            launchId = launchId,
            isEnabled = context.isMainProcess()
        )
    }

    private constructor(context: Context, config: MtsAnalyticsConfig, launchId: String) :
        this(context, config.toV2(), launchId)

    /**
     * Queries a content URI built from the package name with a shutdown path. Any failure,
     * including a missing provider, is only logged at verbose level and then swallowed.
     */
    private fun shutdownStartupProvider(context: Context) {
        kotlin.runCatching {
            val shutdownUri = Uri.parse("content://${context.packageName}.provider.m4/shutdown")
            context.contentResolver.query(
                shutdownUri,
                null,
                null,
                null,
                null
            )
        }.onFailure { e ->
            Log.v("MTS_ANALYTICS", "Init shutdown CP error:$e")
        }
    }

    internal fun api(): MtsAnalyticsApi {
        return di.sender
    }

    public companion object {

        /**
         * Keyed by flowId, so two configs with the same flowId share one instance.
         */
        private val instances = ConcurrentHashMap<String, MTSAnalytics>()

        /**
         * Drawn once per process when the companion initialises: a random Long from 10^18 to
         * Long.MAX_VALUE, so its decimal form always has 19 digits.
         */
        private val launchId =
            (1_000_000_000_000_000_000L..Long.MAX_VALUE).random().toString()

        /**
         * Get instance of the analytics library.
         * The config is converted to version 2 and passed on.
         */
        @JvmStatic
        public fun getInstance(context: Context, config: MtsAnalyticsConfig): MtsAnalyticsApi {
            return getInstance(context, config.toV2())
        }

        /**
         * Get instance of the analytics library.
         * One instance is kept per flowId; the given config is applied to it on every call.
         */
        @JvmStatic
        public fun getInstance(context: Context, config: MtsAnalyticsConfig2): MtsAnalyticsApi {
            // The first call for a flowId fixes the context used to build the instance, and later
            // calls ignore their own context argument.
            val instance = instances.getOrPut(config.flowId) {
                MTSAnalytics(context, config, launchId = launchId)
            }
            with(instance.api()) {
                // Runs even when the instance already existed, so the latest config for this
                // flowId replaces earlier settings in the sender.
                this.updateConfig(config)
                return this
            }
        }

        /**
         * Helper method to create config version 2 from v1.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        public fun MtsAnalyticsConfig.toV2(): MtsAnalyticsConfig2 {
            return MtsAnalyticsConfig2.Builder(flowId = this.flowId)
                .setLogLevel(this.logLevel.toV2())
                .setLoggerDelegate(this.loggerDelegate)
                .setCrashReportingEnabled(this.crashReportingEnabled)
                .setNetworkTrafficEnabled(this.networkTrafficEnabled)
                .setActiveTimeout(this.activeTimeout)
                .setBackgroundTimeout(this.backgroundTimeout)
                .setEventStorageLimit(this.eventStorageLimit)
                .build()
        }

        /**
         * @suppress
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        private fun LogLevel.toV2(): LogLevel2 {
            // The when has no else branch, so a new LogLevel constant fails to compile here until
            // it is mapped.
            return when (this) {
                LogLevel.OFF -> LogLevel2.OFF
                LogLevel.ERROR -> LogLevel2.ERROR
                LogLevel.WARNING -> LogLevel2.WARNING
                LogLevel.DEBUG -> LogLevel2.DEBUG
                LogLevel.VERBOSE -> LogLevel2.VERBOSE
            }
        }

        @JvmStatic
        internal fun getInstanceWithoutApi(context: Context, config: MtsAnalyticsConfig2): MTSAnalytics {
            // Shares the map with getInstance but skips updateConfig, so an existing instance
            // keeps its earlier config.
            return instances.getOrPut(config.flowId) {
                MTSAnalytics(context, config, launchId = launchId)
            }
        }
    }
}
