package sqlite

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** What a framework SQLite open helper is made from (DispatchFunction0 kind 23). */
class OpenHelperConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback,
    @JvmField val writeAheadLoggingEnabled: Boolean
)
