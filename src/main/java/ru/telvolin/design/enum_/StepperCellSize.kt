package ru.telvolin.design.enum_

/** Размеры ячейки [DsStepperCell]. */
enum class StepperCellSize {
    NORMAL,
    LARGE
    ;

    /** Фабрика для создания [StepperCellSize] по порядковому номеру [value]. */
    companion object {
        /**
         * Ordinal lookup; any value other than 1 gives NORMAL.
         */
        fun valueOf(value: Int): StepperCellSize {
            return when (value) {
                NORMAL.ordinal -> NORMAL
                LARGE.ordinal -> LARGE
                else -> NORMAL
            }
        }
    }
}
