package ru.telvolin.design

/**
 * Поведение поля ввода.
 *
 * Can be bundled
 */
enum class TextareaBehavior {
    /** Фиксированная высота поля ввода. */
    FIXED,

    /** Высота поля ввода меняется вместе с содержимым. */
    AUTORESIZE;

    internal companion object {

        /** @return Поведение по номеру, иначе [FIXED]. */
        fun valueOf(value: Int): TextareaBehavior {
            // Any ordinal other than 0 or 1 gives FIXED, so bad input never throws.
            return values().firstOrNull { it.ordinal == value } ?: FIXED
        }
    }
}
