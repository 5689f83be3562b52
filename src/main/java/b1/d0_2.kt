/*
 * Two small holders. StateCell always returns the value it was built with. d0_2 wraps a StateCell
 * and keeps a boolean that only e can change.
 */
package b1

/*
 * A store and its state as app.collect.FlowStateCollector's kind 0 (its only caller) reads and flags them; the
 * classes of a library version whose obfuscated names no file of the build holds, written from that call.
 */

/** A store's current state, read with [m]. */
class StateCell(private val value: Any?) {
    fun m(): Any? = value
}

/** A store that kind 0 flags ([e]) while its current state ([h]) is not [o0_2]. */
class d0_2(@JvmField val h: StateCell) {
    /**
     * Starts false. Because of the private setter, e is the only writer.
     */
    var flagged = false
        private set

    fun e(flag: Boolean) {
        flagged = flag
    }
}

/** The store's state that needs no flag. */
object o0_2
