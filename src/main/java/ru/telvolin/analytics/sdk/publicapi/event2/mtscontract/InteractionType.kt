/*
 * Two fixed texts behind a sealed interface, so a when over it is exhaustive and every instance of
 * one class gives the same value.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * interaction_type - whether the user caused the event
 */
public sealed interface InteractionType {
    public val value: String

    public class Interactions : InteractionType {
        override val value: String = "interactions"
    }

    public class NonInteractions : InteractionType {
        override val value: String = "non_interactions"
    }
}
