/*
 * Product-availability codes: four fixed values, plus Custom, which carries any string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * avilability (продукт в наличии)
 */
public sealed interface EPAvailability {
    /**
     * Only Custom can yield null here; the fixed variants always return their own constant.
     */
    public val value: String?

    public class Available : EPAvailability {
        override val value: String = "v_nalichii"
    }

    public class NotAvailable : EPAvailability {
        override val value: String = "net_v_nalichii"
    }

    public class Soon : EPAvailability {
        override val value: String = "skoro_v_prodazhe"
    }

    public class PreOffer : EPAvailability {
        override val value: String = "predzakaz"
    }

    public class Custom(override val value: String?) : EPAvailability

    public companion object {
        /**
         * Shared instances; the variants are plain classes without equals, so compare value rather
         * than instances.
         */
        @JvmStatic
        public val empty: Custom = Custom(value = "")

        @JvmStatic
        public val nullable: Custom = Custom(value = null)
    }
}
