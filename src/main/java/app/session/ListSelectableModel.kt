/*
 * Holds one selectable row: its title and whether ListAdapter draws a check.
 */
package app.session

data class ListSelectableModel(
    val isSelected: Boolean,
    val title: String,
)
