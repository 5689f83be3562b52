/*
 * ItemClickListener calls deliverSelection after every tap, passing an empty list when the tap
 * unchecked the row.
 */
package listener

import ui.item.ListItem

/** Takes the items of a modal selection list once the user has changed the selection. */
interface OnItemSelectionListener {
    fun deliverSelection(items: List<ListItem>)
}
