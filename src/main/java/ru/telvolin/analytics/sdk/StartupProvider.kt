/*
 * A content provider that boots the SDK in the app process. onCreate builds the service container,
 * wires and flushes the uncaught-exception emitter, and starts a worker thread that checks stored
 * crash files on a single-thread coroutine scope. sendErrors sends crash events and flags their
 * files once the session storage reports them removed. Any query whose URI matches the shutdown
 * path tears this down.
 */
package ru.telvolin.analytics.sdk

import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class StartupProvider : StartupProvider2() {

    internal var diContainer: ServiceContainer? = null

    internal val version = 1
    /**
     * Built with the instance but started only in onCreate; it only launches the crash check, so
     * it ends soon after starting.
     */
    private var workerThread: Thread? = Thread { startWorker(this) }

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)


    override fun onCreate(): Boolean {
        Log.d("STARTUP", "MtsProvider onCreate context:${context}")
        context?.let { ctx ->
            val authority = "${ctx.packageName}.provider.MTSAnalyticsStartupProvider"
            Log.d("STARTUP", "MtsProvider onCreate authority:${authority}")
            uriMatcher.addURI(authority, "shutdown", 557123)
            uriMatcher.addURI(authority, "shutdown/*", 557123)
            Log.d("STARTUP", "MtsProvider onCreate initDI")
            diContainer = ServiceContainer(ctx)

            diContainer?.uncaughtExceptionEventEmitter?.value?.onDumpComplete =
                CheckCrashFilesAction.INSTANCE

            diContainer?.uncaughtExceptionEventEmitter?.value?.flush()
            // Started here so that stored crash dumps are sent (checkCrashFiles) once the SDK is up.
            workerThread?.start()
            Log.d("STARTUP", "MtsProvider onCreate startCollect")
        }
        // Returns false without context, when nothing was registered or started.
        return context != null
    }

    override fun shutdown() {
        Log.d("STARTUP", "MtsProvider shutdown")
    }

    companion object {

        fun startWorker(owner: StartupProvider) {
            Log.d("STARTUP", "MtsProvider onCreate thread started")
            // Each call creates a fresh single-thread dispatcher and supervisor scope; the
            // launched check outlives startWorker.
            val workerScope = CoroutineScope(
                SupervisorJob() + Executors.newFixedThreadPool(1).asCoroutineDispatcher()
            )
            workerScope.launch {
                owner.checkCrashFiles(this)
            }
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        // The base result is discarded, and all three overloads return null after the URI check.
        super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)
        handleUri(uri)
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        queryArgs: Bundle?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        super.query(uri, projection, queryArgs, cancellationSignal)
        handleUri(uri)
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        super.query(uri, projection, selection, selectionArgs, sortOrder)
        handleUri(uri)
        return null
    }

    /**
     * Serializes all events into one request with their ids and passes it to findSession. Files
     * are deleted only when the result has removed == true, and a missing container or storage
     * counts as failure, which keeps the files.
     */
    internal suspend fun sendErrors(events: List<EmitterEvent>) {
        Log.d("STARTUP", "MtsProvider sendErrors ctx:${context}")

        context?.let { ctx ->
            val sessionResolver = diContainer?.sessionStorage?.value
            val resultCrash = if (sessionResolver != null) {
                val bytes = events.toListMessageRequest().toByteArray()
                val requestBean = Request(bytes, events.map { it.eventId })
                val sessionManager = diContainer?.sessionManager
                // A missing session manager means false here.
                val userAgent = UserAgentProvider.getUserAgent(ctx, sessionManager?.value?.isAndroid9Plus ?: false)
                sessionResolver.findSession(requestBean, userAgent)?.removed == true
            } else {
                false
            }
            Log.d("STARTUP", "MtsProvider sendErrors result:${resultCrash}")
            if (resultCrash) {
                deleteFiles(events)
            }
        }
    }

    private suspend fun deleteFiles(events: List<EmitterEvent>) {
        Log.d("STARTUP", "MtsProvider deleteFiles ctx:${context}")
        // Reads each event's "ma_cr_fn" entry and skips non-string or empty values.
        events.map {
            (it.event.mmEvent.contentObject["ma_cr_fn"] as? String)?.let { filename ->
                Log.d("STARTUP", "MtsProvider deleteFiles filename:${filename}")
                if (filename.isNotEmpty()) {
                    diContainer?.eventStorage?.value?.findFlag(filename)
                }
            }
        }
    }

    /**
     * Clears the emitter, detaches and interrupts the worker and drops the container, so later
     * sendErrors calls do nothing. Interrupt errors are only logged.
     */
    private fun releaseResources() {
        Log.d("STARTUP", "MtsProvider onShutdown")
        diContainer?.uncaughtExceptionEventEmitter?.value?.clear()
        runCatching {
            val thread = workerThread
            workerThread = null
            thread?.interrupt()
        }.exceptionOrNull()?.also {
            Log.d("STARTUP", "MtsProvider shutdown with error:$it")
        }
        diContainer = null
        shutdown()
    }

    private fun handleUri(uri: Uri) {
        Log.d("STARTUP", "MtsProvider handleUri:$uri")
        // Only the shutdown code has a branch; any other URI is just logged.
        when (uriMatcher.match(uri)) {
            557123 -> {
                releaseResources()
            }
        }
    }

}
