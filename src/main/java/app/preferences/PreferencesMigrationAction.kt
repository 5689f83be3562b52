/*
 * Copies entries from a SharedPreferences store into a MutablePreferences, skipping keys already
 * present and, when a key list is given, any key outside it.
 */
package app.preferences

import app.prefs.MigrationParams
import helpers.ApiHelpers
import preferences.MutablePreferences
import preferences.PreferenceKey

// переносит значения из SharedPreferences, которых ещё нет в текущих настройках
class PreferencesMigrationAction : suspend (MigrationParams, MutablePreferences) -> MutablePreferences {

    override suspend fun invoke(
        prefs: MigrationParams,
        mutablePrefs: MutablePreferences
    ): MutablePreferences {

        val preferences = mutablePrefs.asMap().keys.map {it.name}

        val sharedPrefs = prefs.prefs.all
        val filteredSharedPrefs = sharedPrefs.filter {
            // A null key list makes every stored entry a candidate.
            prefs.keys == null || prefs.keys!!.contains(it.key)
        }

        val stringifiedSharedPrefs = filteredSharedPrefs.mapValues {
            if(it.value is Set<*>) {
                (it.value as Set<*>).toSet()
            }else it.value
        }

        val prefsWithoutMigrated = stringifiedSharedPrefs.filter {
            !preferences.contains(it.key)
        }

        // Starts from a copy of the current entries with the flag false, adds the remaining
        // values, then rewraps the map with the flag true. Example: store {a=1, b="x"} with a
        // already present adds only b.
        return MutablePreferences(mutablePrefs.asMap().toMutableMap(), false).apply {

            for(e in prefsWithoutMigrated) {

                // Values of any other type are skipped; sets go under a string-set key.
                when(e.value) {
                    is Boolean -> set(PreferenceKey(e.key),e.value as Boolean)
                    is Float -> set(PreferenceKey(e.key),e.value as Float)
                    is Int -> set(PreferenceKey(e.key),e.value as Int)
                    is Long -> set(PreferenceKey(e.key),e.value as Long)
                    is String -> set(PreferenceKey(e.key),e.value as String)
                    is Set<*> -> set(ApiHelpers.stringSetKey(e.key),e.value as Set<String>)
                }
            }
        }.let { MutablePreferences(it.asMap().toMutableMap(), true) }
    }
}
