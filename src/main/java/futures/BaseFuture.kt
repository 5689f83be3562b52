/*
 * Keeps a future's outcome in one volatile field, set at most once by compare-and-set, plus a
 * one-count latch that complete releases so blocked get calls can read the outcome. Whoever sets
 * value must call complete afterwards, or get keeps waiting.
 */
package futures

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Core of a future that is set once: [value] goes from null to the result ([NULL_VALUE] for a null
 * result, a [Failure], or cancelled) through [ATOMIC_HELPER], and [complete] wakes the waiters.
 */
abstract class BaseFuture<V> : Future<V> {
    /**
     * null means not yet done; UPDATER finds this field by its name and needs it to be volatile.
     */
    @Volatile
    @JvmField
    var value: Any? = null
    private val done = CountDownLatch(1)

    /** A failed computation's cause. */
    class Failure(@JvmField val cause: Throwable)

    /** Compare-and-set of a future's value. */
    class AtomicHelper {
        fun casValue(future: BaseFuture<*>, expect: Any?, update: Any?): Boolean =
            UPDATER.compareAndSet(future, expect, update)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // Only the first change from null wins, so cancelling a future that has finished or was
        // already cancelled returns false.
        if (!ATOMIC_HELPER.casValue(this, null, CANCELLED)) return false
        complete(this)
        return true
    }

    override fun isCancelled(): Boolean = value === CANCELLED

    /**
     * True for any outcome, cancellation included.
     */
    override fun isDone(): Boolean = value != null

    override fun get(): V {
        done.await()
        return result()
    }

    override fun get(timeout: Long, unit: TimeUnit): V {
        // Throws TimeoutException when complete has not run within the time given.
        if (!done.await(timeout, unit)) throw TimeoutException()
        return result()
    }

    @Suppress("UNCHECKED_CAST")
    private fun result(): V {
        val current = value
        return when {
            current === CANCELLED -> throw CancellationException()
            current is Failure -> throw ExecutionException(current.cause)
            // NULL_VALUE marks a result that was null, since null in value means pending.
            current === NULL_VALUE -> null as V
            else -> current as V
        }
    }

    companion object {
        @JvmField
        val NULL_VALUE = Any()
        private val CANCELLED = Any()
        private val UPDATER: AtomicReferenceFieldUpdater<BaseFuture<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(BaseFuture::class.java, Any::class.java, "value")

        @JvmField
        val ATOMIC_HELPER = AtomicHelper()

        /** Wakes the threads waiting on future. */
        @JvmStatic
        fun complete(future: BaseFuture<*>) {
            // The latch counts down from one, so further calls change nothing.
            future.done.countDown()
        }
    }
}
