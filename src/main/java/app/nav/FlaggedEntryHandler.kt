/*
 * Marks both ObservedTable flags changed, then passes the entry, the replace setting and the
 * options deque to Call2.process, returning Unit.
 */
package app.nav

import refs.ObservedTable
import x1.l_2

internal class FlaggedEntryHandler(
    val primaryFlag: ObservedTable,
    val secondaryFlag: ObservedTable,
    val handler: Call2,
    val replace: Boolean,
    val options: ArrayDeque<Any?>
) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        val entry = arg as l_2
        primaryFlag.changed = true
        secondaryFlag.changed = true
        handler.process(entry, replace, options)
        return Unit
    }
}
