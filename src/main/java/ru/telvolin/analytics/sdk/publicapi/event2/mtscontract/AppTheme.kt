/*
 * Each fixed kind returns one constant app_theme code, and Custom wraps any other string. Unlike
 * AccountType, value is non-nullable here, so there is no nullable preset.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * app_theme - тема приложения
 */
public sealed interface AppTheme {

    public val value: String

    public class SysDark : AppTheme {
        override val value: String = "system_dark"
    }

    public class SysLight : AppTheme {
        override val value: String = "system_light"
    }

    public class UserDark : AppTheme {
        override val value: String = "user_dark"
    }

    public class UserLight : AppTheme {
        override val value: String = "user_light"
    }

    public class Dark : AppTheme {
        override val value: String = "dark"
    }

    public class Light : AppTheme {
        override val value: String = "light"
    }

    public class Custom(
        yourVal: String
    ) : AppTheme {
        /**
         * The constructor parameter is not kept as a property; only value holds the passed string.
         */
        override val value: String = yourVal
    }

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")
    }
}
