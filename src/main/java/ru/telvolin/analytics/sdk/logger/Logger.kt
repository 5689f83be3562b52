package ru.telvolin.analytics.sdk.logger

/**
 * Static front for logging; each call is forwarded to the delegate only when the configured level
 * allows it.
 */
internal class Logger {
    companion object {
        /**
         * Starts at OFF, so nothing is logged until a level is set.
         */
        var logLevel: LoggerLevel = LoggerLevel.OFF

        @JvmStatic
        fun d(tag: String, msg: String, vararg args: Any) {
            // A message is passed on when the configured level is numerically at or below the
            // message's own level.
            if (logLevel.level <= LoggerLevel.DEBUG.level) {
                delegate.d(tag, msg, *args)
            }
        }

        @JvmStatic
        fun e(tag: String, msg: String, vararg args: Any) {
            if (logLevel.level <= LoggerLevel.ERROR.level) {
                delegate.e(tag, msg, *args)
            }
        }

        @JvmStatic
        fun e(tag: String, msg: String, e: Throwable? = null) {
            if (logLevel.level <= LoggerLevel.ERROR.level) {
                delegate.e(tag, msg, e)
            }
        }

        @JvmStatic
        fun v(tag: String, msg: String, vararg args: Any) {
            if (logLevel.level <= LoggerLevel.VERBOSE.level) {
                delegate.v(tag, msg, *args)
            }
        }

        @JvmStatic
        fun w(tag: String, msg: String, vararg args: Any) {
            if (logLevel.level <= LoggerLevel.WARNING.level) {
                delegate.w(tag, msg, *args)
            }
        }

        /**
         * Replaceable; it is read on every call, so swapping it redirects later messages.
         */
        var delegate: LoggerDelegate = DefaultLoggerDelegate()
    }
}
