package listener

import ui.item.ListItem

/** Hears which rows of a selection list are checked after the user taps one. */
interface OnItemSelectionListener {
    fun onItemSelected(items: List<ListItem>)
}
