/*
 * Queues each command, wrapped as a kind-0 TaskRunnable, under lock and hands them to delegate one
 * at a time; each wrapper calls scheduleNext after its command, which starts the next or clears
 * active when empty.
 */
package androidx.room

import java.util.concurrent.Executor

/**
 * Executor that runs submitted tasks one at a time on [delegate].
 */
class SerialExecutor(val delegate: Executor) : Executor {
    val tasks = java.util.ArrayDeque<Runnable>()
    var active: Runnable? = null
    val lock = Any()
    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(TaskRunnable(command, 0, this))

            if (active == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            if ((tasks.poll().also({ active = it })) != null) {
                delegate.execute(active)
            }
        }
    }
}
