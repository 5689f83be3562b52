/*
 * Plain mutable fields with no observers: the screen has to read them back itself after
 * recreation, and results may hold null entries.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import ui.item.ListItem

/**
 * State of a modal select screen that survives view recreation: the items to choose from, the
 * search query, the items shown for it and whether a search is still loading.
 */
class SearchViewModel : ViewModel() {
    var items: List<ListItem> = emptyList()
    var query = ""
    var results: List<ListItem?> = emptyList()
    var loading = false
}
