/*
 * Ecosystem values: three fixed strings for Login, Payments and Ums, plus Custom for any string or
 * null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public sealed interface Eco {
    public val value: String?

    public class Login : Eco {
        override val value: String = "login"
    }

    public class Payments : Eco {
        override val value: String = "mts_pay"
    }

    public class Ums : Eco {
        override val value: String = "ums"
    }

    /**
     * Custom keeps the given value unchanged, null included.
     */
    public class Custom(override val value: String?) : Eco

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom(value = "")

        @JvmStatic
        public val nullable: Custom = Custom(value = null)
    }
}
