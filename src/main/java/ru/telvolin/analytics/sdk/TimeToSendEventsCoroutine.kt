package ru.telvolin.analytics.sdk

/**
 * Очищаем сохранённые события и отслеживаем момент фоновой отправки событий.
 */
internal suspend fun Emitter.timeToSendEventsCoroutine() {
    // чистим базу событий
    commonEventsRepo.deleteAllEvents()
    // Collection starts only after the delete finishes, so sends act on an empty store.
    commonCombined.collect(TimeToSendEventsCollector(this))
}
