package app.mapping

import androidx.sqlite.SQLiteStatement

/** Column lookup of the mapping queries. */
object FilterDao {
    /** Index of the result column [name] in [statement]; throws when the column is absent. */
    @JvmStatic
    fun getColumnIndexOrThrow(statement: SQLiteStatement, name: String): Int =
        androidx.room.util.getColumnIndexOrThrow(statement, name)
}
