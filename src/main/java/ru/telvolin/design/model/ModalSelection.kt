/*
 * Models the rows of a selection list as either a section header or a checkable item, sealed so
 * `when` checks are exhaustive.
 */
package ru.telvolin.design.model

sealed class ModalSelection {
    data class Section(val title: String) : ModalSelection()

    data class Item(
        var title: String = "",
        var subtitle: String = "",
        var titlesInvertedMode: Boolean = false,
        val leftCellContentData: LeftCellContentData? = null,
        var isChecked: Boolean
    ) : ModalSelection()
}
