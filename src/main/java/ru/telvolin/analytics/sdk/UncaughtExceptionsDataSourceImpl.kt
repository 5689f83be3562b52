/*
 * Installs a process-wide default uncaught-exception handler that writes a crash report file and
 * then delegates to the handler that was set before it. flush installs the handler and clear
 * restores the previous one. sendEvent records the current session id and device session count,
 * which the next crash dump embeds. setConfig supplies the stacktrace length used when writing.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

import ru.telvolin.analytics.sdk.logger.Logger

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UncaughtExceptionsDataSourceImpl(
    private val context: Context,
    private val timeSource: SystemClockTimeProvider
) : EventTransport {

    internal var onDumpComplete: (() -> Unit)? = null
    private val mutex = Mutex()
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private var installedHandler: Thread.UncaughtExceptionHandler? = null

    private val configLock = Object()
    private var config = Configuration()
    private val dumpLock = Object()

    private var sessionInfo: CachedSession? = null

    override fun flush() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Skips reinstalling when this handler is already the default, so previousHandler never
        // points at itself and the chain cannot loop.
        if (current != null && current === installedHandler) return
        previousHandler = current
        // Dump the crash first, then hand it over to the previously installed handler
        val handler = Thread.UncaughtExceptionHandler { thread, throwable ->
            dumpCrashToFile(thread, throwable)
            // The prior handler runs only after the file is written, so existing crash handling
            // still follows the dump.
            previousHandler?.uncaughtException(thread, throwable)
        }
        installedHandler = handler
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    override fun clear() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        previousHandler = null
    }

    override suspend fun sendEvent(session: SessionEntity?) {
        mutex.withLock {
            Logger.v("CRASHES", "On new session id:${session?.sessionId}")
            // Keeps only the id and device count. A null session stores both as null, so a later
            // dump writes an empty sid and 0.
            sessionInfo = CachedSession(
                session?.sessionId,
                session?.sessionCountForDevice?.toString()
            )
        }
    }

    override fun setConfig(config: Configuration) {
        synchronized(configLock) {
            this.config = config
        }
    }

    private fun dumpCrashToFile(t: Thread, e: Throwable) {
        val crashFile = createCrashReportFile(context, t.id.toString(), timeSource.getTimeMillis())
        Logger.v("CRASHES", "Dump crash to file:${crashFile?.name} begin")
        // With no file there is no dump, and onDumpComplete is not called.
        if (crashFile == null) {
            return
        }
        val sessionId = sessionInfo?.sid ?: ""
        val deviceScope = sessionInfo?.devSc ?: 0
        // The header comes before the stack trace, e.g.
        // @ma_cr_ts=1000;ma_cr_sid=abc;ma_cr_dev_sc=3#.
        val crashData = "@ma_cr_ts=${timeSource.getTimeMillis()};ma_cr_sid=$sessionId;" +
                "ma_cr_dev_sc=$deviceScope#"
        writeToFile(crashFile,
            StackTraceFormatter.formatWithStackTrace(crashData, e),
            config.stacktraceLength
        )
        // Runs on the crashing thread, before the previous handler is invoked.
        onDumpComplete?.invoke()
        Logger.v("CRASHES", "Dump crash to file complete")
    }
}
