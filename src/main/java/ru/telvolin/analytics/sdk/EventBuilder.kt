package ru.telvolin.analytics.sdk

/**
 * Расширение к [EmitterEvent], записывающее текущее время в поле meta.timeInfo.receivedTime
 * @return событие
 */
internal fun EmitterEvent.withCurrentTime(): EmitterEvent {
    // Stores the current time in milliseconds; the event is mutated in place.
    event.meta.timeInfo.receivedTime = System.currentTimeMillis()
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
