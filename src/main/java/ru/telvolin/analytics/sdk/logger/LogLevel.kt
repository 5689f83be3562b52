/*
 * Ranks log levels as integers, from VERBOSE at 0 through DEBUG, WARNING and ERROR up to OFF at 4,
 * so levels compare by their numbers.
 */
package ru.telvolin.analytics.sdk.logger

sealed interface LogLevel {
    val level: Int

    object OFF: LogLevel {
        override val level = 4
    }

    object ERROR: LogLevel {
        override val level = 3
    }

    object WARNING: LogLevel {
        override val level = 2
    }

    object DEBUG: LogLevel {
        override val level = 1
    }

    object VERBOSE: LogLevel {
        override val level = 0
    }
}
