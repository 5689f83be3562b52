/*
 * A single-method clock contract; each implementation chooses its own time source.
 */
package clock

/** Gives the current time in milliseconds (the crash reporter's clock). */
interface TimeProvider {
    fun currentTime(): Long
}
