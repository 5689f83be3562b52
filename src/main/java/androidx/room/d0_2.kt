/*
 * d is built once from c when the object is constructed, so later writes into the array c do not
 * reach it.
 */
package androidx.room

/**
 * One registered table observer: [a] is the observer, [b] the ids of its tables, [c] their names
 * (in the same order) and [d] those names as a set.
 */
class d0_2(@JvmField val a: Any?, @JvmField val b: IntArray, @JvmField val c: Array<String>) {
    @JvmField
    val d: Set<String> = c.toSet()
}
