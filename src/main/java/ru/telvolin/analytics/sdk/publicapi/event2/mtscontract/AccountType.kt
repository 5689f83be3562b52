/*
 * Each fixed kind returns one constant account_type code from value, and Custom passes any caller
 * string through unchanged, null included, for codes the fixed kinds lack.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * account_type - тип аккаунта
 */
public sealed interface AccountType {

    /**
     * Typed as nullable only because Custom may hold null; the fixed kinds never return null.
     */
    public val value: String?

    public class Mobile : AccountType {
        override val value: String = "mobile"
    }

    public class Stv : AccountType {
        override val value: String = "stv"
    }

    public class Fix : AccountType {
        override val value: String = "fix"
    }

    public class Mgts : AccountType {
        override val value: String = "mgts"
    }

    public class Others : AccountType {
        override val value: String = "other_operators"
    }

    public class Custom(
        override val value: String?
    ) : AccountType

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")

        /**
         * Shared instance whose value is null, as opposed to empty, which holds an empty string.
         */
        @JvmStatic
        public val nullable: Custom = Custom(null)
    }
}
