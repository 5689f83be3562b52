/*
 * Launches a coroutine in the receiver scope that runs action through PeriodicLaunchCoroutine with
 * the fixed value 5000L, returning its Job.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchWithTimeout(
    start: CoroutineStart,
    action: suspend () -> Unit
): Job {
    return launch(start = start) { PeriodicLaunchCoroutine(5000L, action).run(this) }
}
