/*
 * insert forwards to the inherited handle, which prepares createQuery, binds the entity and runs
 * it; the changed-row count is dropped.
 */
package app.mapping

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteConnection

/** A delete adapter of the mapping DAO (see [RoomEntityAdapter]); `insert` hands the row to its statement. */
abstract class SequenceHolder : EntityDeleteOrUpdateAdapter<Any>() {
    fun insert(connection: SQLiteConnection, entity: Any) {
        handle(connection, entity)
    }
}
