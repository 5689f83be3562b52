package app.gamepad3

import androidx.datastore.preferences.core.Preferences

/** The value stored under [key] in [prefs], or [default] when there is none. */
fun <T> getOrDefault(prefs: Preferences, key: Preferences.Key<T>, default: T): T = prefs[key] ?: default
