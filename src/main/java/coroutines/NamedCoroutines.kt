/*
 * Coroutine and flow helpers that log. launchNamed logs the start and attaches a completion
 * logger, and named logs each value. observable shares a flow, starting it eagerly and replaying
 * the last value to each new collector.
 */
@file:JvmName("NamedCoroutines")

package coroutines

import android.util.Log
import app.coroutines.CoroutineCompletionLogger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

private const val TAG = "Skyline#Coroutine"

/**
 * Launches the block under a CoroutineName; when the job ends, how long it ran is logged (see
 * CoroutineCompletionLogger).
 */
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launchNamed(name: String, block: suspend CoroutineScope.() -> Unit): Job {
    val coroutineName = CoroutineName(name)
    // Taken before launch, so the logged duration includes any wait for dispatch.
    val startTimeMillis = System.currentTimeMillis()
    Log.v(TAG, "Coroutine $name started")
    val job = launch(coroutineName, block = block)
    // At run time the cast is checked only as a one-argument function. The handler runs whether
    // the job completes, fails or is cancelled.
    job.invokeOnCompletion(CoroutineCompletionLogger(coroutineName, startTimeMillis) as (Throwable?) -> Unit)
    return job
}

/** The same flow, each value logged under the flow's name. */
fun <T> Flow<T>.named(name: String): Flow<T> = onEach { Log.v("Skyline#Flow", "$name -> $it") }

/** A hot flow started at once in the scope that replays the latest value to each new collector. */
fun <T> Flow<T>.observable(scope: CoroutineScope): SharedFlow<T> =
    shareIn(scope, SharingStarted.Eagerly, 1)
