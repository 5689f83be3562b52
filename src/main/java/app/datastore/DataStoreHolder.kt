/*
 * Creates a Preferences DataStore named dataStoreName, with DataStoreHandlers supplying corruption
 * recovery and shared-preferences migration, and exposes it with a blocking edit helper. The
 * delegate is bound to Context, so the public dataStore is resolved once at construction from the
 * given context.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking

class DataStoreHolder(context: Context, val dataStoreName: String) {
    private val threadLocal = ThreadLocal<Any?>()

    /**
     * The casts are unchecked because DataStoreHandlers takes and returns Any; they hold only
     * while kind 0 receives a CorruptionException and kind 1 a Context.
     */
    @Suppress("UNCHECKED_CAST")
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = dataStoreName,
        corruptionHandler = ReplaceFileCorruptionHandler(
            DataStoreHandlers(this@DataStoreHolder, 0) as (CorruptionException) -> Preferences
        ),
        produceMigrations = DataStoreHandlers(this@DataStoreHolder, 1) as (Context) -> List<DataMigration<Preferences>>,
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    )

    /**
     * Reading the extension here makes the delegate create the store; SupervisorJob keeps one
     * failed child coroutine from cancelling the shared IO scope.
     */
    val dataStore: DataStore<Preferences> = context.dataStore

    fun updateData(transform: (MutablePreferences) -> Unit) {
        // runBlocking holds the calling thread until the edit is written, so every caller waits
        // for disk I/O.
        runBlocking { dataStore.edit { transform(it) } }
    }
}
