/*
 * Pairs a SharedPreferences with a key set that may be null.
 */
package app.prefs

import android.content.SharedPreferences

class MigrationParams (
    val prefs: SharedPreferences,
    val keys: Set<String>?
)
