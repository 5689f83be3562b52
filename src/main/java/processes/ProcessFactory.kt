/*
 * Each call makes a CommunicationProcess with its own id, wires the two callbacks into it and
 * wraps it in a ProcessExecutor keyed by the request's message-id header. With a positive timeout,
 * the process's action waits that long and then reports a TimeoutException through the executor.
 * The executor is how the answer or the failure reaches the process.
 */
package processes

import app.device2.CommunicationProcess
import app.device2.ProcessExecutor
import java.util.UUID
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import messaging.CommunicationMessage
import messaging.getHeader

/**
 * Builds the processes DeviceActionHandler starts for a device's request: each waits for its
 * answer (a screen completing it through the registry) and fails once [timeoutMs] passes without
 * one (0: waits as long as it takes). [onSuccess] gets the result bundle, [onError] the failure.
 */
object ProcessFactory {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun createProcess(
        scope: CoroutineScope,
        request: CommunicationMessage?,
        onSuccess: Function1<*, *>,
        onError: Function1<*, *>,
        timeoutMs: Long,
        maxRetries: Int,
        defaultsMask: Int,
    ): ProcessExecutor {
        // A fresh random id per process, which the timeout message names.
        val process = CommunicationProcess<Any?, Any?>(scope, timeoutMs, maxRetries, UUID.randomUUID().toString())
        process.onTimeout = { (onSuccess as (Any?) -> Any?)(it) }
        process.onError = { (onError as (Any?) -> Any?)(it) }
        // A null request gives the executor no message id.
        val executor = ProcessExecutor(process, request?.getHeader("message-id"))
        // A negative timeout, like zero, sets no action, so nothing ever fails on time.
        if (timeoutMs > 0) {
            process.action = {
                delay(timeoutMs)
                executor.notifyError(TimeoutException("Process ${process.processId} timed out after $timeoutMs ms"))
            }
        }
        return executor
    }
}
