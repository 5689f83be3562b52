/*
 * Each delete binds the entity's id to the single placeholder of a one-table DELETE, and kind
 * picks the table.
 */
package app.mapping

import androidx.sqlite.SQLiteStatement
import app.device.MappingKey
import app.device.MappingMotion

/** Delete adapters of the mapping DAO, by row id: kind 0 `MappingKey`, 1 `MappingMotion`. */
class RoomEntityAdapter(@JvmField val kind: Int) : SequenceHolder() {
    override fun createQuery(): String =
        if (kind == 0) "DELETE FROM `MappingKey` WHERE `id` = ?" else "DELETE FROM `MappingMotion` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: Any) {
        // Anything that is not a MappingKey is cast to MappingMotion, so any other entity type
        // throws.
        val id = if (entity is MappingKey) entity.id else (entity as MappingMotion).id
        statement.bindLong(1, id.toLong())
    }
}
