/*
 * An AtomicInteger, so concurrent updates to the count need no lock.
 */
package concurrency

import java.util.concurrent.atomic.AtomicInteger

/** A shared counter (how many queued messages are still to be handled). */
class AtomicCounter(initial: Int = 0) {
    val count = AtomicInteger(initial)
}
