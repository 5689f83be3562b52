/*
 * Delivery-type codes: fixed delivery and pickup values, or Custom holding any string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public sealed interface EPDT {
    public val value: String?

    public class Delivery : EPDT {
        override val value: String = "dostavka"
    }

    public class Pickup : EPDT {
        override val value: String = "samovyvoz"
    }

    public class Custom(override val value: String?) : EPDT

    public companion object {
        /**
         * Shared Custom instances for the empty-string and null cases, exposed to Java as static
         * getters.
         */
        @JvmStatic
        public val empty: Custom = Custom(value = "")

        @JvmStatic
        public val nullable: Custom = Custom(value = null)
    }
}
