/*
 * Lists button_location codes: each fixed kind returns one constant lowercase code from value,
 * multi-word kinds use underscores (TabBar gives tab_bar), and Custom carries anything else,
 * including null. Kinds are plain classes without equals, so two Up() objects are not == to each
 * other; tell kinds apart with is or by comparing value.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

/**
 * button_location: расположение кнопки/условия по которым она найдена
 */
public sealed interface ButtonLocation {

    /**
     * Typed String? so Custom can report null; the fixed kinds narrow it to String.
     */
    public val value: String?

    public class Up : ButtonLocation {
        override val value: String = "up"
    }

    public class Mid : ButtonLocation {
        override val value: String = "mid"
    }

    public class Down : ButtonLocation {
        override val value: String = "down"
    }

    public class Header : ButtonLocation {
        override val value: String = "header"
    }

    public class Footer : ButtonLocation {
        override val value: String = "footer"
    }

    public class Popup : ButtonLocation {
        override val value: String = "popup"
    }

    public class Screen : ButtonLocation {
        override val value: String = "screen"
    }

    public class Sidebar : ButtonLocation {
        override val value: String = "sidebar"
    }

    public class Curtain : ButtonLocation {
        override val value: String = "curtain"
    }

    public class Left : ButtonLocation {
        override val value: String = "left"
    }

    public class Right : ButtonLocation {
        override val value: String = "right"
    }

    public class TabBar : ButtonLocation {
        override val value: String = "tab_bar"
    }

    public class PlusMenu : ButtonLocation {
        override val value: String = "plus_menu"
    }

    public class TopBar : ButtonLocation {
        override val value: String = "top_bar"
    }

    public class Custom(
        override val value: String?
    ) : ButtonLocation

    /**
     * Ready-made Custom presets: empty holds an empty string and nullable holds null. Each is a
     * single shared instance, exposed to Java as a static getter.
     */
    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")

        @JvmStatic
        public val nullable: Custom = Custom(null)
    }
}
