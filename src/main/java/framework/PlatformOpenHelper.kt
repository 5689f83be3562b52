package framework

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * An open helper on the platform's SQLite for the database [name] (in memory when null), whose
 * steps go to [callback]: androidx.sqlite's framework helper.
 */
fun PlatformOpenHelper(context: Context?, name: String?, callback: SupportSQLiteOpenHelper.Callback?): SupportSQLiteOpenHelper =
    FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(requireNotNull(context)).name(name)
            .callback(requireNotNull(callback)).build()
    )
