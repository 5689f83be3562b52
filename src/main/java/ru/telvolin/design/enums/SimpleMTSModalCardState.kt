/*
 * Links each status of a modal card to the drawable resource of the icon it shows.
 */
package ru.telvolin.design.enums

import ru.telvolin.design.modalcard.R

/** Статусы содержимого бэнера */
enum class SimpleMTSModalCardState(
    val iconId: Int
) {
    SUCCESS(R.drawable.ic_mts_modal_card_success),
    INFO(R.drawable.ic_mts_modal_card_info),
    ERROR(R.drawable.ic_mts_modal_card_error),
    WARNING(R.drawable.ic_mts_modal_card_warning)
}
