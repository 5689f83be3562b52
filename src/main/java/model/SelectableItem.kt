package model

/** One row of a SelectableAdapter: the [value] a click chooses and whether it is the chosen one. */
data class SelectableItem(val value: Any?, val selected: Boolean = false)
