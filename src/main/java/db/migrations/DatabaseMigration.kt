/*
 * Runs a Room schema migration that executes a fixed list of SQL statements, the list chosen by
 * kind. Kind 0 creates three tables, each keyed by one user column. Any other kind creates a
 * Device table and two mapping tables whose foreign keys point at it, each mapping table indexed
 * on deviceId and on name.
 */
package db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The local database's schema steps, by kind: 0 (1 -> 2) adds the per-user Filter, SortingParams
 * and Onboarding tables, 1 (2 -> 3) adds the gamepad Device and its key/motion mapping tables.
 * Each statement is the version-3 schema's own, so a table that already exists is left as it is.
 */
class DatabaseMigration(startVersion: Int, endVersion: Int, private val kind: Int) : Migration(startVersion, endVersion) {

    /**
     * Room calls this with the open connection when upgrading from startVersion to endVersion, and
     * the statements run in list order.
     */
    override fun migrate(connection: SQLiteConnection) {
        // Every kind except 0 takes the second list, so kinds 1 and 5 alike run seven statements
        // while kind 0 runs three. Device is created before the tables whose foreign keys
        // reference it, and each index follows its own table.
        val statements = if (kind == 0) listOf(
            "CREATE TABLE IF NOT EXISTS `Filter` (`userPhone` TEXT NOT NULL, `priceFrom` INTEGER, `priceTo` INTEGER, `haveSave` INTEGER, `haveSteam` INTEGER, PRIMARY KEY(`userPhone`))",
            "CREATE TABLE IF NOT EXISTS `SortingParams` (`userId` TEXT NOT NULL, `param` TEXT NOT NULL, PRIMARY KEY(`userId`))",
            "CREATE TABLE IF NOT EXISTS `Onboarding` (`userPhone` TEXT NOT NULL, `showed` INTEGER, PRIMARY KEY(`userPhone`))",
        ) else listOf(
            "CREATE TABLE IF NOT EXISTS `Device` (`deviceId` INTEGER NOT NULL, `vendorId` INTEGER NOT NULL, `deviceName` TEXT NOT NULL, `tvName` TEXT NOT NULL, PRIMARY KEY(`deviceId`))",
            "CREATE TABLE IF NOT EXISTS `MappingKey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` INTEGER NOT NULL, `eventName` TEXT NOT NULL, `eventScanCode` INTEGER NOT NULL, `eventKeyCode` INTEGER NOT NULL, FOREIGN KEY(`deviceId`) REFERENCES `Device`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_MappingKey_deviceId` ON `MappingKey` (`deviceId`)",
            "CREATE INDEX IF NOT EXISTS `index_MappingKey_name` ON `MappingKey` (`name`)",
            "CREATE TABLE IF NOT EXISTS `MappingMotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `codeName` TEXT NOT NULL, `code` INTEGER NOT NULL, FOREIGN KEY(`deviceId`) REFERENCES `Device`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_MappingMotion_deviceId` ON `MappingMotion` (`deviceId`)",
            "CREATE INDEX IF NOT EXISTS `index_MappingMotion_name` ON `MappingMotion` (`name`)",
        )
        // A failing statement throws out of migrate, and the statements after it don't run.
        statements.forEach { connection.execSQL(it) }
    }
}
