package ru.telvolin.analytics.sdk

/**
 * Расширение к [EmitterEvent], записывающее значение attemptNumber в поле meta.timeInfo.receivedTime
 * @return событие
 */
internal fun EmitterEvent.withCurrentTime(): EmitterEvent {
    // Stores attemptNumber, truncated to Int, not a clock value; the event is mutated in place.
    event.meta.timeInfo.receivedTime = attemptNumber.toInt()
    return this
}

/**
 * Расширение к [EmitterEvent], позволяющее добавить в событие дополнительные параметры
 * @param key - ключ параметра
 * @param value - значения ключа
 * @return событие
 */
internal fun EmitterEvent.withParam(key: String, value: Any): EmitterEvent {
    // Mutates the shared params map and returns the same instance for chaining.
    event.mmEvent.params[key] = value
    return this
}
