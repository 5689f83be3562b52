/*
 * Loads stored crash events, wraps each one as an EmitterEvent and splits them into chunks whose
 * size is the provider's version value. It sends every chunk concurrently in the given scope and
 * suspends until all of them finish. It returns early if no event storage is available.
 */
package ru.telvolin.analytics.sdk

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun StartupProvider.checkCrashFiles(providerScope: CoroutineScope) {
    Log.d("STARTUP", "MtsProvider checkCrashFiles begin")
    val crashEventsStorage = diContainer?.eventStorage?.value ?: return
    // Falls back to a default Configuration when the session tracker or its config is missing.
    val eventsConfig = diContainer?.sessionTracker?.value?.config ?: Configuration()
    crashEventsStorage.findEvents(eventsConfig)?.let { events ->
        val emitterEvents = events.toEventList().map {
            Log.d("STARTUP", "MtsProvider checkCrashFiles map event")
            EmitterEvent(it)
        }
        // chunked requires a positive size, so version must be at least 1 or this throws.
        emitterEvents
            .chunked(version)
            .map { batch ->
                Log.d("STARTUP", "MtsProvider checkCrashFiles inside batch")
                providerScope.async {
                    checkCrashFilesBatch(batch)
                }
            }.awaitAll()
    }
}
