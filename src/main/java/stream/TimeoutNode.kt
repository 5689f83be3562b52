/*
 * Extends okio's Timeout with the fields a queue of pending timeouts needs. The companion holds a
 * single lock, the condition made from it and the queue, all shared by every node.
 */
package stream

import heap.NodeHeap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * A timeout that a watchdog thread (app.bytes.WatchdogThread) times out: app.core.AvatarSizeHolder
 * puts it in [queue] at [timeoutAt] (its timeout or deadline, whichever comes first) and the
 * watchdog calls [timedOut] once that time has passed. [index] is its place in the queue and
 * [state] 2 once it timed out.
 */
open class TimeoutNode : okio.Timeout() {
    @JvmField var timeoutAt = 0L
    /**
     * Starts at -1, an index no queue slot has, before the node is placed.
     */
    @JvmField var index = -1
    @JvmField var state = 0

    /**
     * Exposes okio's timeout and deadline getters as properties for Kotlin and Java callers.
     */
    val timeoutNanos: Long get() = timeoutNanos()

    val hasDeadline: Boolean get() = hasDeadline()

    /** Called on the watchdog thread when the timeout has passed. */
    open fun timedOut() {}

    companion object {
        @JvmField val lock = ReentrantLock()
        /**
         * Made from lock, so a thread must hold lock to wait on it or signal it.
         */
        @JvmField val condition: Condition = lock.newCondition()
        @JvmField val queue = NodeHeap()

        /** The node the watchdog gets when the queue stayed empty (null while no watchdog runs). */
        @JvmField var idleSentinel: TimeoutNode? = null

        /** How long an idle watchdog waits for work before it ends. */
        @JvmField val idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60)
        /**
         * The same 60 seconds in nanoseconds, 60,000,000,000.
         */
        @JvmField val idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)
    }
}
