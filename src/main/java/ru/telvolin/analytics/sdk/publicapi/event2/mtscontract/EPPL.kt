/*
 * Holds either the fixed NotSet value or a Custom string or null, read through value.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public sealed interface EPPL {
    public val value: String?

    public class NotSet : EPPL {
        override val value: String = "(not_set)"
    }

    public class Custom(override val value: String?) : EPPL

    public companion object {
        /**
         * The companion shares an empty Custom and a null Custom.
         */
        @JvmStatic
        public val empty: Custom = Custom(value = "")

        @JvmStatic
        public val nullable: Custom = Custom(value = null)
    }
}
