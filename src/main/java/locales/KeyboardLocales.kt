/*
 * LOCALE_NAMES gives each layout's Locale the name the host uses; any other Locale has no entry
 * and looks up to null.
 */
package locales

import java.util.Locale

/**
 * The two layouts of the in-stream on-screen keyboard and the names the remote host gives them
 * (its keyboard_locale_response and keyboard_locale_switch_request).
 */
object KeyboardLocales {
    @JvmField val EN_US = Locale("en", "us")
    @JvmField val RU_RU = Locale("ru", "ru")
    @JvmField val LOCALE_NAMES: Map<Locale, String> = mapOf(EN_US to "en-US", RU_RU to "ru-RU")
}
