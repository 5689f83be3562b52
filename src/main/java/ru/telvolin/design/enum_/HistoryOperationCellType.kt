/*
 * Marks a history operation cell as a charge, assessment or hold, and turns a stored integer back
 * into one of them.
 */
package ru.telvolin.design.enum_

enum class HistoryOperationCellType {
    CHARGE,
    ASSESSMENT,
    HOLD,
    ;

    companion object {
        /**
         * 0, 1 and 2 map to CHARGE, ASSESSMENT and HOLD; anything else, such as 3, falls back to
         * CHARGE.
         */
        fun valueOf(value: Int): HistoryOperationCellType {
            return when (value) {
                CHARGE.ordinal -> CHARGE
                ASSESSMENT.ordinal -> ASSESSMENT
                HOLD.ordinal -> HOLD
                else -> CHARGE
            }
        }
    }
}
