/*
 * Turns a set of invalidated table ids into per-observer sets of table names and passes each
 * non-empty set, with the client's f value, to that client's callback g. Observers are read from a
 * snapshot of database.d taken under lock e. Any type other than 0 instead casts the value to
 * Throwable and calls k on the receiver with it.
 */
package androidx.room

import android.os.RemoteException
import android.util.Log
import fa.k1_2
import kotlin.concurrent.withLock

/**
 * Type 0 takes the ids of invalidated tables, matches them against the observers of the receiver and
 * broadcasts the matching table names to the multi-instance service; any other type hands a throwable
 * to the receiver.
 */
class p_2(
    private val type: Int,
    private val receiver: Any?
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val invalidatedTablesIds = value as Set<Int>
                val database = receiver as r_2
                // Copying the values while the lock is held lets the loop run on a snapshot, so no
                // callback is made while e is held.
                val observers = database.e.withLock {
                    database.d.values.toList()
                }
                observers.forEach { observer ->
                    val tableIds = observer.b
                    // With ids [3, 7], names ["a", "b"] and invalidated {7}, the result is {"b"};
                    // a single matching id reuses observer.d instead of building a new set.
                    val tables: Set<String> = when (tableIds.size) {
                        0 -> emptySet()
                        1 -> if (invalidatedTablesIds.contains(tableIds[0])) observer.d else emptySet()
                        else -> buildSet {
                            tableIds.forEachIndexed { index, tableId ->
                                if (invalidatedTablesIds.contains(tableId)) {
                                    // Reads observer.c at the same index as observer.b, so c must
                                    // be at least as long as b and in the same order.
                                    add(observer.c[index])
                                }
                            }
                        }
                    }
                    if (tables.isNotEmpty()) {
                        val multiClient = observer.a.owner as x_2
                        // a stopped client does not broadcast
                        if (multiClient.e.get()) {
                            return@forEach
                        }
                        try {
                            val callback = multiClient.g
                            if (callback != null) {
                                callback.g(tables.toTypedArray(), multiClient.f)
                            }
                        } catch (e: RemoteException) {
                            // Only this observer's broadcast is lost; the loop goes on to the next
                            // observer.
                            Log.w("ROOM", "Cannot broadcast invalidation", e)
                        }
                    }
                }
            }
            else -> (receiver as k1_2).k(value as Throwable)
        }
    }
}
