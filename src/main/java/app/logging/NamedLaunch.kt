@file:JvmName("NamedLaunch")

package app.logging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import coroutines.launchNamed as launchNamedJob

/** Launches the block under a name whose run time is logged (coroutines.launchNamed). */
fun CoroutineScope.launchNamed(name: String, block: suspend CoroutineScope.() -> Unit): Job = launchNamedJob(name, block)
