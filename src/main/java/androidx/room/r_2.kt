/*
 * Only holds the two objects. LinkedHashMap is not synchronised and nothing here takes e, so
 * locking around every use of d is up to callers. Iteration follows insertion order.
 */
package androidx.room

import java.util.concurrent.locks.ReentrantLock

/** The table observers of a database ([d], by observer), guarded by the lock [e]. */
class r_2 {
    @JvmField
    val e = ReentrantLock()

    @JvmField
    val d = LinkedHashMap<Any?, d0_2>()
}
