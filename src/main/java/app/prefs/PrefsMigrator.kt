package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.mivivia.coroutines.BranchingSuspendLambda
import app.preferences.PreferencesMigrationAction

/**
 * Decides whether old SharedPreferences data still needs moving.
 */
class PrefsMigrator(
    private val context: Context,
    private val sharedPreferencesName: String,
    keysToMigrate: Set<String>,
    private val shouldRunMigration: BranchingSuspendLambda,
    private val migrate: PreferencesMigrationAction
) {

    //отложенное создание хранилища, оно создается только при первом доступе к [sharedPrefs]
    private val sharedPrefs by lazy(PrefsProvider(context, sharedPreferencesName, 0))

    //null, если передан [EmptyKeys] (проверяются все ключи), иначе копия набора ключей
    private val keysToMigrate = if (keysToMigrate === EmptyKeys) null else keysToMigrate.toMutableSet()

    suspend fun shouldMigrate(currentData: Any?): Boolean {
        // Returning here leaves the lazy preferences file unopened.
        if (!shouldRunMigration(currentData)) {
            return false
        }

        // migration is needed if any of the keys still exist

        val sharedPrefKeysToMigrate = keysToMigrate

        return if (sharedPrefKeysToMigrate == null) {
            // no keys given but there are still some shared prefs -> migrate
            (sharedPrefs as SharedPreferences).all.isNotEmpty()
        } else {
            with(sharedPrefs as SharedPreferences) {
                // are there relevant fields to migrate
                sharedPrefKeysToMigrate.isNotEmpty() && sharedPrefKeysToMigrate.any { contains(it) }
            }
        }
    }

}
