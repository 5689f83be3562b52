/*
 * Each implementation fixes its flag text; value is nullable on the interface, while Auth and
 * NotAuth narrow it to non-null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * user_auth - whether the user is signed in; null sends nothing
 */
public sealed interface AuthType {
    public val value: String?

    public class Auth : AuthType {
        override val value: String = "1"
    }

    public class NotAuth : AuthType {
        override val value: String = "0"
    }
}
