/*
 * Acts as a suspend block for the tracker y, with v choosing its job. Mode 0 checks invalidated
 * tables on a connection, and mode 1 wraps that check in an immediate transaction by passing a
 * mode-0 instance as the block. Any other mode turns the tracker's per-table observer counts into
 * add, remove or no-op operations under a lock, then applies them in an immediate transaction
 * through q1 only when something changed.
 */
package androidx.room

import android.database.SQLException
import database.TransactionConnection
import java.util.concurrent.locks.ReentrantLock

/**
 * Transaction blocks of the tracker [y], selected by [v]:
 * 0 checks the invalidated tables on a connection,
 * 1 runs that check in an immediate transaction,
 * otherwise syncs the observed table triggers.
 */
class m1_2(
    @JvmField val y: r1_2,
    @JvmField val v: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(x: Any?): Any? {
        when (v) {
            0 -> return r1_2.a(y, x as TransactionConnection)
            1 -> {
                val transactor = x as h1_2
                // When a() is true, no transaction is opened and an empty set is returned.
                if (transactor.a()) {
                    return emptySet<String>()
                }
                return try {
                    transactor.b(g1_2.IMMEDIATE, m1_2(y, 0)) as Set<*>
                } catch (e: SQLException) {
                    emptySet<String>()
                }
            }
            else -> {
                val transactor = x as h1_2
                if (transactor.a()) {
                    return Unit
                }
                val tracker = y
                val states = tracker.h
                val counts = states.d as LongArray
                val lock = states.c as ReentrantLock
                // The lock covers the pending flag, the counts and the previous flags only while
                // the operations are computed; it is released in finally before the transaction
                // starts.
                lock.lock()
                // Null when nothing needs to be added or removed.
                val operations: Array<a0_2?>? = try {
                    if (!states.a) {
                        null
                    } else {
                        // The flag is cleared, so a later call with no new changes returns null at
                        // once.
                        states.a = false
                        val length = counts.size
                        val result = arrayOfNulls<a0_2>(length)
                        var changed = false
                        for (index in 0 until length) {
                            // Example: counts [2, 0] and previous [false, true] give [ADD,
                            // REMOVE], and previous becomes [true, false].
                            val observed = counts[index] > 0L
                            val previous = states.b as BooleanArray
                            val operation: a0_2
                            if (observed != previous[index]) {
                                previous[index] = observed
                                operation = if (observed) a0_2.ADD else a0_2.REMOVE
                                changed = true
                            } else {
                                operation = a0_2.NO_OP
                            }
                            result[index] = operation
                        }
                        // If every entry is NO_OP the result is null, and no transaction is run.
                        if (changed) result else null
                    }
                } finally {
                    lock.unlock()
                }
                if (operations != null) {
                    transactor.b(g1_2.IMMEDIATE, q1(operations, tracker, transactor, null))
                }
                return Unit
            }
        }
    }
}
