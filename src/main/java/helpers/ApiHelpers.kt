/*
 * Wraps helpers of Room, DataStore and RxJava as @JvmStatic methods of one object; each method
 * only forwards its arguments.
 */
package helpers

import android.content.Context
import android.database.Cursor
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.room.util.getColumnIndexOrThrow
import io.reactivex.plugins.RxJavaPlugins
import java.io.File

/**
 * Small shared helpers: cursor columns, data store files and undeliverable errors.
 */
object ApiHelpers {
    /** Index of [name] in [cursor]; throws when the query did not select that column. */
    @JvmStatic
    fun columnIndex(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    /** The file [fileName] in the app's datastore folder. */
    @JvmStatic
    fun dataStoreFile(context: Context, fileName: String): File = context.dataStoreFile(fileName)

    /** Hands an error nobody can receive to the global Rx error handler. */
    @JvmStatic
    fun reportError(error: Throwable) {
        // RxJavaPlugins.onError passes the error to the handler set with setErrorHandler. With
        // none set, RxJava prints the error and hands it to the current thread's
        // uncaught-exception handler.
        RxJavaPlugins.onError(error)
    }

    /**
     * Takes the same path as reportError; the two methods behave identically.
     */
    @JvmStatic
    fun reportUnhandled(error: Throwable) {
        RxJavaPlugins.onError(error)
    }

    /** The preferences key of a string set stored under [name]. */
    @JvmStatic
    fun stringSetKey(name: String): Preferences.Key<Set<String>> = stringSetPreferencesKey(name)
}
