/*
 * Pairs an answer's id with the title shown on its checkbox.
 */
package ru.telvolin.mivivia_tv.ui

data class ReviewAnswerModel(
    val id: Int,
    val title: String,
)
