/*
 * Product-category codes: fixed Karta and Telefon values, or Custom carrying any string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public sealed interface PrCat {
    public val value: String?

    public class Karta : PrCat {
        override val value: String = "karta"
    }

    public class Telefon : PrCat {
        override val value: String = "telefon"
    }

    public class Custom(override val value: String?) : PrCat

    public companion object {
        /**
         * The companion shares Custom instances holding an empty string and null.
         */
        @JvmStatic
        public val empty: Custom = Custom(value = "")

        @JvmStatic
        public val nullable: Custom = Custom(value = null)
    }
}
