/*
 * Fails the wrapped future at most once. The compare-and-set succeeds only while the value is
 * still null, and only that winning call runs complete.
 */
package bus

import concurrent.TaskFuture
import futures.BaseFuture

/** A task's handle on its [future]: androidx.room.TaskRunnable (kind 6) sets its result or [setException]. */
class DecorViewWrapper(@JvmField val future: TaskFuture) {
    fun setException(error: Throwable) {
        if (BaseFuture.ATOMIC_HELPER.casValue(future, null, BaseFuture.Failure(error))) {
            BaseFuture.complete(future)
        }
    }
}
