/*
 * Lists the kinds of content a cell can show on its left, each with a human-readable Russian
 * label, and turns a stored integer back into one of them.
 */
package ru.telvolin.design.enum_

/** Типовая ячейка с разными элементами слева. */
enum class CellLeftContentType(val description: String) {
    EMPTY(description = "Пусто"),
    ICON(description = "Иконка"),
    ICON_WITH_BG(description = "Иконка на подложке"),
    IMAGE(description = "Картинка"),
    AVATAR(description = "Аватар"),
    APP_ICON(description = "Иконка приложения");

    companion object {
        /**
         * EMPTY has no branch of its own, but it is ordinal 0, so 0 reaches it through else, as do
         * out-of-range values such as 6.
         */
        fun valueOf(value: Int): CellLeftContentType {
            return when (value) {
                ICON.ordinal -> ICON
                ICON_WITH_BG.ordinal -> ICON_WITH_BG
                IMAGE.ordinal -> IMAGE
                AVATAR.ordinal -> AVATAR
                APP_ICON.ordinal -> APP_ICON
                else -> EMPTY
            }
        }
    }
}
