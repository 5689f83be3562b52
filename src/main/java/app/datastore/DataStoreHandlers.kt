/*
 * Serves as one callable for two DataStore hooks, with kind choosing the role. In one role it logs
 * a corrupt store and yields empty preferences. In the other it builds a migration from the shared
 * preferences that share the store's name.
 */
package app.datastore

import android.content.Context
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.emptyPreferences

// kind 0: corruption handler, any other kind: produces the migrations
class DataStoreHandlers(private val owner: DataStoreHolder, private val kind: Int) : (Any?) -> Any {
    override fun invoke(input: Any?): Any = when (kind) {
        0 -> {
            val ex = input as CorruptionException
            Log.w(
                DataStoreHolder::class.simpleName,
                "CorruptionException in ${owner.dataStoreName} DataStore running in process ${Process.myPid()}",
                ex
            )
            // Returning empty preferences lets the replace handler overwrite the corrupt file with
            // an empty store rather than failing the read.
            emptyPreferences()
        }
        else -> {
            val context = input as Context
            listOf(SharedPreferencesMigration(context, owner.dataStoreName))
        }
    }
}
