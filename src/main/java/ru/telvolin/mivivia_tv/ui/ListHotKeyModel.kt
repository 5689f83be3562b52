/*
 * One hot-key row's text; a null subTitle hides that line.
 */
package ru.telvolin.mivivia_tv.ui

data class ListHotKeyModel(
    val title: String,
    val subTitle: String?,
    val description: String
)
