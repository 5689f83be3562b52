/*
 * Collects values of a flow for the screen: each emitted value is cast to a list and passed to the
 * adapter's differ.
 */
package androidx.lifecycle

import androidx.fragment.app.Fragment
import games.ItemsAdapter

/** Shows each games list collected on [fragment]'s screen in [adapter]. */
class m0(
    @Suppress("UNUSED_PARAMETER") fragment: Fragment,
    private val adapter: ItemsAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") id: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(p1: Any?) {
        // A value that is not a list fails here with ClassCastException, while null passes the
        // cast.
        adapter.differ.submitList(p1 as List<Any?>?)
    }
}
