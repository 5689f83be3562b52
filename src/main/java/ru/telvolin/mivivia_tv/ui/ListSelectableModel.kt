/*
 * One selectable row: its title and whether its check shows.
 */
package ru.telvolin.mivivia_tv.ui

data class ListSelectableModel(
    val isSelected: Boolean,
    val title: String
)
