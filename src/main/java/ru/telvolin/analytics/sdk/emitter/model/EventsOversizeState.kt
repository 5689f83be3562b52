package ru.telvolin.analytics.sdk.emitter.model

/**
 * Describes the current state of events oversize
 */
internal sealed interface EventsOversizeState {
    /**
     * Oversize levels in declaration order: Normal, then High, then Medium.
     */
    object Normal : EventsOversizeState

    object High : EventsOversizeState

    object Medium : EventsOversizeState
}
