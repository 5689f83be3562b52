/*
 * Two fixed delivery_type codes plus Custom, whose value may be null; the empty and nullable
 * presets are shared Custom instances.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * delivery_type - способ получения покупки
 */
public sealed interface DeliveryType {

    /**
     * The fixed kinds always return a non-null code; only Custom can yield null.
     */
    public val value: String?

    public class Delivery : DeliveryType {
        override val value: String = "dostavka"
    }

    public class Pickup : DeliveryType {
        override val value: String = "samovyvoz"
    }

    public class Custom(
        override val value: String?
    ) : DeliveryType

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")

        @JvmStatic
        public val nullable: Custom = Custom(null)
    }
}
