/*
 * Keeps a destination only when its b.b value is not a key of the owner's transients map; both
 * modes run the same test.
 */
package app.nav

import x1.z_2

internal class DestinationFilter(
    val owner: Call2,
    val mode: Int
) : (Any) -> Boolean {
    override fun invoke(arg: Any): Boolean {
        val dest = arg as z_2
        val result = when (mode) {
            0 -> !owner.transients.containsKey(dest.b.b)
            else -> !owner.transients.containsKey(dest.b.b)
        }
        return result
    }
}
