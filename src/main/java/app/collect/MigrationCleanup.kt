package app.collect

import app.prefs.PrefsFiles
import app.prefs.PrefsMigrator
import java.io.IOException

/**
 * Removes migrated keys and, when nothing is left, deletes the backing file. A failed commit
 * throws before any state is cleared, so a retry removes the same keys again.
 */
class MigrationCleanup {
    suspend fun cleanup(migrator: PrefsMigrator) {
        // Retrieve the current preferences using the getter
        val prefs = migrator.sharedPrefs.value

        // Remove the migrated keys, or everything when no key set is given
        val editor = prefs.edit()
        // A null key set means every key was migrated, so the whole file is cleared.
        if (migrator.keysToMigrate != null) {
            for (key in migrator.keysToMigrate!!) {
                editor.remove(key)
            }
        } else {
            editor.clear()
        }

        if (!editor.commit()) {
            throw IOException("Unable to delete migrated keys from SharedPreferences.")
        }

        // If the cleanup clears all SharedPreferences, we can delete the file.
        // Re-fetch preferences using the getter to check if they are empty
        val currentPrefs = migrator.sharedPrefs.value // Get current state
        // Preferences are read again because the first handle was edited. The file is kept if any
        // unmigrated key remains, or if the context or name is null.
        if (currentPrefs.all.isEmpty()) {
            migrator.context?.let { context ->
                migrator.sharedPreferencesName?.let { PrefsFiles.deleteSharedPreferences(context, it) } // Use helper class
            }
        }

        // Runs only after a successful commit. A second run then has an empty, non-null key set
        // and removes nothing, rather than clearing everything.
        migrator.keysToMigrate?.clear()
    }

    suspend fun runAction(action: MigrationAction<Preferences?>): Preferences? {
        return action()
    }
}
