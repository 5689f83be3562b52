/*
 * Builds an SDK configuration for MtsAnalyticsApi.updateConfig that holds the same settings as
 * MtsAnalyticsConfig but uses LogLevel2 and read-only properties. A caller creates a Builder with
 * the flowId and chains setters, each of which returns that same Builder. It then calls build(),
 * which passes the Builder to the private constructor to copy every value.
 */
package ru.telvolin.analytics.sdk.publicapi.config

import ru.telvolin.analytics.sdk.StringMasker
import ru.telvolin.analytics.sdk.logger.LogLevel2
import ru.telvolin.analytics.sdk.logger.LoggerDelegate

/**
 * Values are read from the builder once here, so reassigning builder fields later does not change
 * a config already built; as a plain class, its equality is by identity.
 */
class MtsAnalyticsConfig2 private constructor(builder: Builder) {
    val flowId: String = builder.flowId
    val logLevel: LogLevel2 = builder.logLevel
    val loggerDelegate: LoggerDelegate? = builder.loggerDelegate
    val crashReportingEnabled: Boolean = builder.crashReportingEnabled
    val networkTrafficEnabled: Boolean = builder.networkTrafficEnabled
    val activeTimeout: Int = builder.activeTimeout
    val backgroundTimeout: Int = builder.backgroundTimeout
    val eventStorageLimit: Int = builder.eventStorageLimit

    /**
     * flowId is fixed when the builder is created; the other fields are public vars, so they can
     * also be assigned directly instead of through the setters.
     */
    class Builder(val flowId: String) {
        var logLevel: LogLevel2 = LogLevel2.OFF
        var loggerDelegate: LoggerDelegate? = null
        var crashReportingEnabled = false
        var networkTrafficEnabled = true
        /**
         * Both timeouts default to 30 * 60 = 1800.
         */
        var activeTimeout = 30 * 60
        var backgroundTimeout = 30 * 60
        var eventStorageLimit = 6000

        fun setLogLevel(logLevel: LogLevel2) = apply {
            this.logLevel = logLevel
        }

        fun setLoggerDelegate(loggerDelegate: LoggerDelegate?) = apply {
            this.loggerDelegate = loggerDelegate
        }

        fun setCrashReportingEnabled(crashReportingEnabled: Boolean) = apply {
            this.crashReportingEnabled = crashReportingEnabled
        }

        fun setNetworkTrafficEnabled(networkTrafficEnabled: Boolean) = apply {
            this.networkTrafficEnabled = networkTrafficEnabled
        }

        fun setActiveTimeout(activeTimeout: Int) = apply {
            this.activeTimeout = activeTimeout
        }

        fun setBackgroundTimeout(backgroundTimeout: Int) = apply {
            this.backgroundTimeout = backgroundTimeout
        }

        fun setEventStorageLimit(eventStorageLimit: Int) = apply {
            this.eventStorageLimit = eventStorageLimit
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several.
         */
        fun build(): MtsAnalyticsConfig2 {
            return MtsAnalyticsConfig2(this)
        }
    }

    /**
     * flowId passes through StringMasker.maskAllButTail, and logLevel prints only its class's
     * simple name.
     */
    override fun toString(): String {
        return "MtsAnalyticsConfig(" +
                "flowId='${StringMasker.maskAllButTail(flowId)}', " +
                "logLevel=${logLevel.javaClass.simpleName}, " +
                "loggerDelegate=$loggerDelegate, " +
                "crashReportingEnabled=$crashReportingEnabled, " +
                "networkTrafficEnabled=$networkTrafficEnabled, " +
                "activeTimeout=$activeTimeout, " +
                "backgroundTimeout=$backgroundTimeout, " +
                "eventStorageLimit=$eventStorageLimit" +
                ")"
    }
}
