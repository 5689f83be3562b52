/*
 * Example: a configured WARNING (2) passes ERROR (3) but drops DEBUG (1).
 */
package ru.telvolin.analytics.sdk.logger

/**
 * Log level of the public configuration and of [Logger]: a message passes when the configured
 * [level] is at or below its own (VERBOSE 0 up to OFF 4, as [LogLevel]).
 */
enum class LogLevel2(val level: Int) {
    VERBOSE(0),
    DEBUG(1),
    WARNING(2),
    ERROR(3),
    OFF(4),
}
