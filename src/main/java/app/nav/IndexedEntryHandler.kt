/*
 * Marks the flag and passes Call2.handle the entries from the shared cursor through this entry,
 * then moves the cursor past it.
 */
package app.nav

import android.os.Bundle
import refs.IntHolder
import refs.ObservedTable
import x1.l_2

internal class IndexedEntryHandler(
    val flag: ObservedTable,
    val entries: ArrayList<l_2>,
    val cursor: IntHolder,
    val handler: Call2,
    val args: Bundle
) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        val entry = arg as l_2
        flag.changed = true
        val idx = entries.indexOf(entry)
        val sub = if (idx != -1) {
            // Example: cursor 1 and idx 3 give entries 1 to 3 and cursor 4; subList throws if the
            // cursor exceeds idx + 1.
            val s = entries.subList(cursor.value, idx + 1)
            cursor.value = idx + 1
            s
        } else {
            emptyList()
        }
        handler.handle(entry.destination, args, entry, sub)
        return Unit
    }
}
