/*
 * Stores a batch of emitter events by inserting the list into the emitter's commonEventsRepo.
 */
package ru.telvolin.analytics.sdk

internal class SendEventsContinuation2(private val emitter: Emitter) {
    suspend operator fun invoke(items: List<EmitterEvent>) {
        emitter.commonEventsRepo.insertEvents(items)
    }
}
