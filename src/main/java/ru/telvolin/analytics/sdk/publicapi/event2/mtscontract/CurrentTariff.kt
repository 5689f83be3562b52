/*
 * Codes for current_tariff: two fixed kinds, plus Custom for any other non-null tariff string.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * current_tariff - текущий тариф абонента
 */
public sealed interface CurrentTariff {

    public val value: String

    public class Null : CurrentTariff {
        /**
         * The literal text null, not a null reference, since value is non-nullable here.
         */
        override val value: String = "null"
    }

    public class Trial : CurrentTariff {
        override val value: String = "trial"
    }

    public class Custom(
        yourVal: String
    ) : CurrentTariff {
        override val value: String = yourVal
    }

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")
    }
}
