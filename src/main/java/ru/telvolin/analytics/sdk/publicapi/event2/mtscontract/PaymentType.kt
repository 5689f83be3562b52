/*
 * Payment-method codes: fixed values for paying on delivery, online now, and instalments online or
 * in an office, plus Custom for any string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public sealed interface PaymentType {
    public val value: String?

    public class OnDelivery : PaymentType {
        override val value: String = "pri_poluchenii"
    }

    public class Online : PaymentType {
        override val value: String = "seichas_onlain"
    }

    public class InstallmentPaymentOnline : PaymentType {
        override val value: String = "rassrochka_onlain"
    }

    public class InstallmentPaymentOffice : PaymentType {
        override val value: String = "rassrochka_v_salone_mts"
    }

    /**
     * Use Custom for codes outside the four fixed ones; its value is passed through unchanged.
     */
    public class Custom(override val value: String?) : PaymentType

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom(value = "")

        @JvmStatic
        public val nullable: Custom = Custom(value = null)
    }
}
