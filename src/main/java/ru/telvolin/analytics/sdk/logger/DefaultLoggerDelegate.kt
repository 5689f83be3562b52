/*
 * Each logging call goes to the android.util.Log method with the same letter; messages with
 * arguments go through format first.
 */
package ru.telvolin.analytics.sdk.logger

import android.util.Log

/**
 * The delegate [Logger] starts with: writes to android.util.Log, formatting [args] into the
 * message.
 */
internal class DefaultLoggerDelegate : LoggerDelegate {
    override var logLevel: LogLevel = LogLevel.OFF

    override fun d(tag: String, msg: String, vararg args: Any) {
        Log.d(tag, format(msg, args))
    }

    override fun e(tag: String, msg: String, vararg args: Any) {
        Log.e(tag, format(msg, args))
    }

    /**
     * The Throwable overload passes the message unformatted and lets Log append the stack trace;
     * with a null e only the message is logged.
     */
    override fun e(tag: String, msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }

    override fun v(tag: String, msg: String, vararg args: Any) {
        Log.v(tag, format(msg, args))
    }

    override fun w(tag: String, msg: String, vararg args: Any) {
        Log.w(tag, format(msg, args))
    }

    /**
     * With no args the message goes out as is, so a literal % is not interpreted; otherwise
     * String.format uses the default locale, e.g. "id=%d" with 5 gives "id=5", and mismatched
     * specifiers throw.
     */
    private fun format(msg: String, args: Array<out Any>): String =
        if (args.isEmpty()) msg else String.format(msg, *args)
}
