/*
 * Holds plain mutable state for a selection dialog: full and selected item lists, both empty by
 * default, the last processed search string, and loading, multi-select and search flags.
 */
package ru.telvolin.design.viewmodels

import ru.telvolin.design.BaseMTSModalDialogViewModel
import ru.telvolin.design.model.ModalSelection

class ModalSelectFragmentViewModel : BaseMTSModalDialogViewModel() {

    var selectedItemsList: List<ModalSelection.Item> = emptyList()
    var fullItemsList: List<ModalSelection> = emptyList()
    var lastProcessedSearch = ""
    var isLoading = false
    var isMultiSelect = false
    var isSearchEnabled = false

}
