/*
 * Holds an item's title and subtitle, each with an R.color default, a titlesInvertedMode flag and
 * optional left cell content.
 */
package ru.telvolin.design.model

import ru.telvolin.design.modalselect.R

data class ModalActionItem(
    var title: String = "",
    var titleColor: Int = R.color.text_primary,
    var subtitle: String = "",
    var subtitleColor: Int = R.color.text_secondary,
    var titlesInvertedMode: Boolean = false,
    val leftCellContentData: LeftCellContentData? = null
)
