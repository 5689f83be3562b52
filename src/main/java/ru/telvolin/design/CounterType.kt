package ru.telvolin.design

enum class CounterType {
    /**
     * BADGE - счетчик-индикатор, видно только его наличие или отсутствие
     * Подходит для ситуаций, когда важно не само конкретное значение счетчика,
     * а лишь его присутствие
     */
    COUNTER_BADGE,

    /**
     * TEXT - счетчик, на котором мы пишем конкретное число
     * Подходит для случаев, когда нам нужно посмотреть точное значение
     * При большом количестве чисел (больше 5-6 значащих цифр) может выглядеть
     * не очень читаемо, из-за быстрого роста cубстрата, на котором основан счетчик
     */
    COUNTER_TEXT;

    companion object {
        /**
         * Matches by ordinal, so 0 is COUNTER_BADGE and 1 is COUNTER_TEXT. Any other value,
         * negatives included, falls back to COUNTER_TEXT. This overload takes an Int and sits
         * beside the generated valueOf(String).
         */
        fun valueOf(type: Int): CounterType {
            for (value in values()) {
                if (value.ordinal == type) {
                    return value
                }
            }
            return COUNTER_TEXT
        }
    }
}
