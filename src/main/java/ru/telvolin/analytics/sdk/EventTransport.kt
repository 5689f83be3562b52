/*
 * Mixes plain calls (clear, flush, setConfig) with one suspending send, so only sendEvent needs a
 * coroutine.
 */
package ru.telvolin.analytics.sdk

/**
 * Sends session events and holds the sending configuration.
 * (Kotlin form of the decompiled Java interface, so that the suspend call agrees on both sides.)
 */
internal interface EventTransport {
    fun clear()

    fun flush()

    /**
     * Suspend call; the entity may be null.
     */
    suspend fun sendEvent(sessionEntity: SessionEntity?)

    fun setConfig(config: Configuration)
}
