/*
 * A sealed interface with two implementations, each returning constant text, so a when over it is
 * exhaustive.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * touch_point - where the event happened
 */
public sealed interface TouchPoint {
    public val value: String

    public class App : TouchPoint {
        override val value: String = "app"
    }

    public class Web : TouchPoint {
        override val value: String = "web"
    }
}
