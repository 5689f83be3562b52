/*
 * Supplies the insert statement and its parameter binding for one of three mapping entities,
 * choosing the SQL by kind and the binding by the entity's runtime type.
 */
package app.mapping

import androidx.sqlite.SQLiteStatement
import app.device.Device
import app.device.MappingKey
import app.device.MappingMotion

/** Insert adapters of the mapping DAO: kind 0 `Device`, 1 `MappingKey`, 2 `MappingMotion`. */
class RoomDatabaseHelper(@JvmField val kind: Int) : SequenceCounter() {
    /**
     * Any kind other than 0 or 1 gets the MappingMotion statement.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `Device` (`deviceId`,`vendorId`,`deviceName`,`tvName`) VALUES (?,?,?,?)"
        // nullif(?, 0) turns a bound id of 0 into NULL, so such rows go in without an explicit id,
        // while OR REPLACE overwrites a row that conflicts on any other id.
        1 -> "INSERT OR REPLACE INTO `MappingKey` (`id`,`deviceId`,`name`,`code`,`eventName`,`eventScanCode`,`eventKeyCode`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `MappingMotion` (`id`,`deviceId`,`name`,`codeName`,`code`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    /**
     * Indices are 1-based and follow the column order of createQuery, so the kind and the entity
     * type must agree; for example, a Device bound under kind 1 fills only 4 of its 7 parameters,
     * and other entity types bind nothing.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (entity) {
            is Device -> {
                statement.bindLong(1, entity.deviceId.toLong())
                statement.bindLong(2, entity.vendorId.toLong())
                statement.bindText(3, entity.deviceName)
                statement.bindText(4, entity.tvName)
            }
            is MappingKey -> {
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.deviceId.toLong())
                statement.bindText(3, entity.name)
                statement.bindLong(4, entity.code.toLong())
                statement.bindText(5, entity.eventName)
                statement.bindLong(6, entity.eventScanCode.toLong())
                statement.bindLong(7, entity.eventKeyCode.toLong())
            }
            is MappingMotion -> {
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.deviceId.toLong())
                statement.bindText(3, entity.name)
                statement.bindText(4, entity.codeName)
                statement.bindLong(5, entity.code.toLong())
            }
        }
    }
}
