/*
 * Multi-account role: fixed parent and child values, or Custom with any string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public sealed interface MultiAccountType {
    public val value: String?

    public class Parent : MultiAccountType {
        override val value: String = "master"
    }

    public class Child : MultiAccountType {
        override val value: String = "slave"
    }

    public class Custom(override val value: String?) : MultiAccountType

    public companion object {
        /**
         * Only a null Custom is shared here; there is no empty instance.
         */
        @JvmStatic
        public val nullable: Custom = Custom(value = null)
    }
}
