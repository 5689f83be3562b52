/*
 * Lists the kinds of action a one-line cell can show on its right side, and turns a stored integer
 * back into one of them.
 */
package ru.telvolin.design.enum_

/** Типовая ячейка в одну строку с разными действиями справа */
enum class CellActionType {
    NO,
    TITLES,
    NEXT,
    COUNTER,
    SWITCHER,
    BADGE,
    ACTIONS_LIST;

    companion object {
        /**
         * Matches the number against each constant's ordinal, 0 to 6, so reordering the constants
         * changes the mapping; any other value, such as 7 or -1, gives NO.
         */
        fun valueOf(value: Int): CellActionType {
            return when (value) {
                NO.ordinal -> NO
                TITLES.ordinal -> TITLES
                NEXT.ordinal -> NEXT
                COUNTER.ordinal -> COUNTER
                SWITCHER.ordinal -> SWITCHER
                BADGE.ordinal -> BADGE
                ACTIONS_LIST.ordinal -> ACTIONS_LIST
                else -> NO
            }
        }
    }
}
