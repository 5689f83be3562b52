// Stand-in for ru.evlatix.common.logger.Logger of the vendor platform SDK, which no registry
// serves: a tagged logger with lazy messages, written to android.util.Log.
package ru.evlatix.common.logger

import android.util.Log

class Logger private constructor(private val tag: String) {
    fun debug(message: () -> String) {
        Log.d(tag, message())
    }

    fun warn(message: () -> String) {
        Log.w(tag, message())
    }

    fun error(message: () -> String) {
        Log.e(tag, message())
    }

    fun error(throwable: Throwable?, message: () -> String) {
        Log.e(tag, message(), throwable)
    }

    companion object {
        @JvmStatic
        fun get(tag: String): Logger = Logger(tag)
    }
}
