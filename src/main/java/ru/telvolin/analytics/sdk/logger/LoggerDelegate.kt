/*
 * Declares the sink that Logger forwards to, one method per severity, plus a LogLevel property
 * each implementer must hold.
 */
package ru.telvolin.analytics.sdk.logger

interface LoggerDelegate {
    fun d(tag: String, msg: String, vararg args: Any)

    fun e(tag: String, msg: String, vararg args: Any)

    fun e(tag: String, msg: String, e: Throwable? = null)

    fun v(tag: String, msg: String, vararg args: Any)

    fun w(tag: String, msg: String, vararg args: Any)

    var logLevel: LogLevel
}
