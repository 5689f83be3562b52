package ru.telvolin.analytics.sdk.emitter.model

/**
 * States of the emitter's send cycle: awaiting, sending, or waiting out a retry.
 */
internal sealed interface EmitterState {
    /**
     * Emitter is ready to take new events from queue and send them
     */
    object Awaiting : EmitterState

    /**
     * Content sending is in progress
     */
    object Sending : EmitterState

    /**
     * Waiting for retry timeout to resend data
     * @param sendRetryTime retry timeout period
     */
    data class Retrying(
        val sendRetryTime: Long,
    ) : EmitterState
}
