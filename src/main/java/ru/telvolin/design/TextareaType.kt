package ru.telvolin.design

/**
 * Тип поля ввода.
 *
 * Can be bundled
 */
enum class TextareaType {

    /** Стандартное поле ввода. */
    STANDARD,

    /** Поле ввода с индикатором количества введенных символов. */
    COUNTER;

    internal companion object {

        /** @return Тип по номеру, иначе [STANDARD]. */
        fun valueOf(value: Int): TextareaType {
            // Unknown ordinals fall back to STANDARD, which has no counter.
            return values().firstOrNull { it.ordinal == value } ?: STANDARD
        }
    }
}
