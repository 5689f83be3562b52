/*
 * Drives one communication process through its lifecycle. start launches the process action as a
 * named job in the process scope and reports RUNNING. notifyError and notifySuccess each cancel
 * that job. A shared finished flag lets only the first of them run its callback and report ERROR
 * or COMPLETE, and later calls just log a warning. ProcessRegistry fills in disposeCallback when
 * it registers the executor.
 */
package app.device2

import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import coroutines.launchNamed

class ProcessExecutor(val process: CommunicationProcess<*, *>, val tag: Any?) {

    /**
     * ProcessRegistry sets this only when it is still null, so the first registration's key
     * removal is kept.
     */
    var disposeCallback: (() -> Unit)? = null

    init {
       // Replaces any existing state listener with one that ignores every update.
       process.stateListener = { processId, paramState ->
        }
    }

    /**
     * A null action keeps whatever action the process already holds.
     */
    fun start(action: (suspend CoroutineScope.() -> Unit)?) {
        if (action != null) {
            process.action = action
        }
        process.job = process.scope.launchNamed("CurrentJob from processId=${process.processId}") {
            process.action?.invoke(this)
        }
        // RUNNING is reported right after launch, possibly before the action body starts.
        process.notifyState(ProcessState.RUNNING)
    }

    fun notifyError(throwable: Throwable) {
        val id = process.processId
        // The job is cancelled even when the process has already finished.
        process.job?.cancel(null)

        // The atomic flip from false to true lets exactly one terminal call run its callback and
        // state change.
        if (process.finished.compareAndSet(false, true)) {
            process.onError?.invoke(throwable)
            process.notifyState(ProcessState.ERROR)
            android.support.v4.media.session.b_2.a("Process ($id ${tag ?: ""}) notify error")
        } else {
            Log.w(
                "APP#VENDOR#CLOUDGAME#LOGS",
                ProcessExecutor::class.java.simpleName + "# -> !!! Warning !!! " +
                    "Process ($id ${tag ?: ""}) notify error abort. Process already completed or error",
            )
        }
    }

    fun notifySuccess(bundle: Bundle) {
        val id = process.processId
        process.job?.cancel(null)

        if (process.finished.compareAndSet(false, true)) {
            process.onTimeout?.invoke(bundle)
            process.notifyState(ProcessState.COMPLETE)
            android.support.v4.media.session.b_2.a("Process ($id ${tag ?: ""}) notify success")
        } else {
            Log.w(
                "APP#VENDOR#CLOUDGAME#LOGS",
                ProcessExecutor::class.java.simpleName + "# -> !!! Warning !!! " +
                    "Process ($id ${tag ?: ""}) notify success abort. Process already completed or error",
            )
        }
    }
}
