package app.mapping

import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteStatement

/** Column lookup of the mapping DAO's relation loaders. */
object InvalidationCallback {
    /** Index of the result column [name] in [statement], or -1 when there is none. */
    @JvmStatic
    fun columnIndexOf(statement: SQLiteStatement, name: String): Int = getColumnIndex(statement, name)
}
