/*
 * Holds the settings passed to MtsAnalyticsApi.updateConfig, with a default for every field except
 * flowId.
 */
package ru.telvolin.analytics.sdk.publicapi.config

import ru.telvolin.analytics.sdk.StringMasker
import ru.telvolin.analytics.sdk.logger.LogLevel
import ru.telvolin.analytics.sdk.logger.LoggerDelegate

/**
 * Both timeouts default to 30 * 60 = 1800 and, being var, can change after construction.
 */
data class MtsAnalyticsConfig(
    val flowId: String,
    val logLevel: LogLevel = LogLevel.OFF,
    val loggerDelegate: LoggerDelegate? = null,
    val crashReportingEnabled: Boolean = false,
    val networkTrafficEnabled: Boolean = true,
    var activeTimeout: Int = 30 * 60,
    var backgroundTimeout: Int = 30 * 60,
    val eventStorageLimit: Int = 6000,
) {

    /**
     * Replaces the generated toString so flowId goes through StringMasker.maskAllButTail and
     * logLevel prints only its class's simple name, while the other fields print as is.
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
