/*
 * Returns true for a string absent from keys.b(); both modes run the same check.
 */
package app.nav

import x1.w_2

internal class KeyNotInSetFilter(
    val keys: w_2,
    val mode: Int
) : (Any?) -> Boolean {
    override fun invoke(arg: Any?): Boolean {
        var r: Boolean
        val s = arg as String
        when (mode) {
            0 -> r = s in keys.b()
            else -> r = s in keys.b()
        }
        return !r
    }
}
