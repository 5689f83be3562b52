/*
 * Forwards a keyboard layout request to InputSender; the locale string is passed through
 * unchecked.
 */
package helpers

import ru.telvolin.remoteplay.input.InputSender

/**
 * Switches the remote computer's keyboard layout to [locale] ("en-US", "ru-RU"), so the key codes
 * the on-screen keyboard sends type that layout's characters.
 */
fun setLocale(locale: String) {
    InputSender.sendKeyboardSwitchRequest(locale)
}
