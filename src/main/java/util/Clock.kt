/*
 * Reads the wall clock, so times can jump when the system time is changed.
 */
package util

/** The wall clock the processes of the app are timed with, in milliseconds. */
object Clock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
