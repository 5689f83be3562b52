/*
 * Filters log calls by a shared level and forwards the ones that pass to a replaceable delegate.
 * Each method compares the current level's number with its own fixed threshold's number. The call
 * is forwarded only when the current number is at most the threshold's number. Both logLevel and
 * delegate live in the companion object, so a change affects every caller in the process.
 */
package ru.telvolin.analytics.sdk.logger

internal class Logger {
    companion object {
        /**
         * Starts at LogLevel2.OFF; callers assign a different level to change which messages reach
         * the delegate.
         */
        var logLevel: LogLevel2 = LogLevel2.OFF

        @JvmStatic
        fun d(tag: String, msg: String, vararg args: Any) {
            if (logLevel.level <= LogLevel2.DEBUG.level) {
                delegate.d(tag, msg, *args)
            }
        }

        @JvmStatic
        fun e(tag: String, msg: String, vararg args: Any) {
            if (logLevel.level <= LogLevel2.ERROR.level) {
                delegate.e(tag, msg, *args)
            }
        }

        @JvmStatic
        fun e(tag: String, msg: String, e: Throwable? = null) {
            if (logLevel.level <= LogLevel2.ERROR.level) {
                delegate.e(tag, msg, e)
            }
        }

        @JvmStatic
        fun v(tag: String, msg: String, vararg args: Any) {
            if (logLevel.level <= LogLevel2.VERBOSE.level) {
                delegate.v(tag, msg, *args)
            }
        }

        @JvmStatic
        fun w(tag: String, msg: String, vararg args: Any) {
            if (logLevel.level <= LogLevel2.WARNING.level) {
                delegate.w(tag, msg, *args)
            }
        }

        /**
         * Read at call time by each method, so replacing it redirects all later output.
         */
        var delegate: LoggerDelegate = DefaultLoggerDelegate()
    }
}
