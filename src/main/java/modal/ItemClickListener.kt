/*
 * onClick works on the adapter's current ListItem rows. It saves the tapped row's new state before
 * clearing every check, so only that row can end up checked.
 */
package modal

import android.view.View
import games.ui.GamesAdapter
import listener.OnItemSelectionListener
import ui.item.ListItem

/**
 * A tap on a selection list row: the row becomes the only checked one (tapping it again unchecks
 * it) and the list's listener hears the checked rows.
 */
class ItemClickListener(
    private val adapter: GamesAdapter,
    private val item: ListItem,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val rows = (adapter.source as List<*>).filterIsInstance<ListItem>()
        // This must be computed before the loop below clears every row, including this one, or the
        // row's old state is lost.
        val checked = !item.isChecked
        rows.forEach { it.isChecked = false }
        item.isChecked = checked
        adapter.notifyDataSetChanged()
        (adapter.items as OnItemSelectionListener).deliverSelection(rows.filter { it.isChecked })
    }
}
