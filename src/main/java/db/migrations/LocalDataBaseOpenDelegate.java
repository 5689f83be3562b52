/*
 * Room open delegate for a version 3 SQLite schema of seven tables: game data, per-user filter,
 * sorting and onboarding rows, and devices with their key and motion mappings. createAllTables
 * builds the schema and stamps the identity hash into room_master_table. dropAllTables removes the
 * entity tables, and onOpen enables foreign keys and starts invalidation tracking.
 * onValidateSchema compares each table on disk with the expected layout and stops at the first
 * mismatch. The definitions in createAllTables and onValidateSchema must change together, along
 * with the version and hash passed to the constructor.
 */
package db.migrations;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.sqlite.SQLiteConnection;

import ru.telvolin.mivivia_tv.phone.data.LocalDataBase_Impl;

public final class LocalDataBaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Generated database whose invalidation tracker is started from onOpen for each opened
     * connection.
     */
    public final LocalDataBase_Impl database;

    public LocalDataBaseOpenDelegate(LocalDataBase_Impl localDataBase_Impl) {
        // Schema version 3 and two identity hashes. The first must equal the value createAllTables
        // writes into room_master_table, or the stored hash will not match the expected one on
        // later opens.
        super(3, "8c5fdc642928f3057427d15ac1678d91", "c49a0adc865af11eeed3dba40f970fc9");
        this.database = localDataBase_Impl;
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void createAllTables(SQLiteConnection connection) {
        // Every statement uses IF NOT EXISTS, so running this against a file that already holds
        // some of these tables leaves them as they are instead of failing.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `GameData` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` REAL NOT NULL, `imageUrl` TEXT, `savesOnline` INTEGER NOT NULL, `metacritic_score` INTEGER, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Filter` (`userPhone` TEXT NOT NULL, `priceFrom` INTEGER, `priceTo` INTEGER, `haveSave` INTEGER, `haveSteam` INTEGER, PRIMARY KEY(`userPhone`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SortingParams` (`userId` TEXT NOT NULL, `param` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Onboarding` (`userPhone` TEXT NOT NULL, `showed` INTEGER, PRIMARY KEY(`userPhone`))");
        // Device is the parent of MappingKey and MappingMotion and is created before them. Its
        // deviceId is supplied by the caller, not autoincremented.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Device` (`deviceId` INTEGER NOT NULL, `vendorId` INTEGER NOT NULL, `deviceName` TEXT NOT NULL, `tvName` TEXT NOT NULL, PRIMARY KEY(`deviceId`))");
        // Deleting a Device row removes its MappingKey rows through ON DELETE CASCADE, but only on
        // connections where onOpen has turned foreign_keys on.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MappingKey` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` INTEGER NOT NULL, `eventName` TEXT NOT NULL, `eventScanCode` INTEGER NOT NULL, `eventKeyCode` INTEGER NOT NULL, FOREIGN KEY(`deviceId`) REFERENCES `Device`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index names and the ascending order set here must match the TableInfo.Index entries
        // in onValidateSchema.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_MappingKey_deviceId` ON `MappingKey` (`deviceId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_MappingKey_name` ON `MappingKey` (`name`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MappingMotion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `codeName` TEXT NOT NULL, `code` INTEGER NOT NULL, FOREIGN KEY(`deviceId`) REFERENCES `Device`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_MappingMotion_deviceId` ON `MappingMotion` (`deviceId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_MappingMotion_name` ON `MappingMotion` (`name`)");
        // Metadata table holding the identity hash of the schema in this file.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE overwrites the single row with id 42, so recreating tables after a drop
        // refreshes the stored hash instead of hitting a primary key conflict.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c5fdc642928f3057427d15ac1678d91')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void dropAllTables(SQLiteConnection connection) {
        // Dropping a table in SQLite also drops its indexes, so the four indexes need no
        // statements of their own. room_master_table is kept, and its row is rewritten by
        // createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `GameData`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Filter`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SortingParams`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Onboarding`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Device`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MappingKey`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MappingMotion`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onOpen(SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        this.database.initInvalidationTracker(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPreMigrate(SQLiteConnection connection) {
        // Runs before migrations and removes full-text search sync triggers; none of the tables
        // created here is a full-text table.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each table is checked the same way: build the expected columns, foreign keys and
        // indexes, read the live table with TableInfo.read, and compare them with equals. The
        // first table that differs ends validation with a message holding both descriptions.
        HashMap hashMap = new HashMap(6);
        // Column arguments are name, declared type, NOT NULL flag and position in the primary key.
        // id is NOT NULL and the first key column, so it gets true and 1; every non-key column
        // gets 0 and no default.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        // imageUrl and the score column are nullable in the CREATE TABLE, hence false here.
        hashMap.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        hashMap.put("savesOnline", new TableInfo.Column("savesOnline", "INTEGER", true, 0, null, 1));
        hashMap.put("metacritic_score", new TableInfo.Column("metacritic_score", "INTEGER", false, 0, null, 1));
        // GameData declares no foreign keys and no indexes, so both expected sets are empty.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo table = new TableInfo("GameData", hashMap, hashSet, hashSet2);
        TableInfo read = TableInfo.read(connection, "GameData");
        if (!table.equals(read)) {
            return new RoomOpenDelegate.ValidationResult(false, "GameData(ru.telvolin.mivivia_tv.phone.data.models.GameData).\n Expected:\n" + table + "\n Found:\n" + read);
        }
        // Filter is keyed by userPhone, and its four numeric filter columns are all nullable,
        // matching its CREATE TABLE.
        HashMap hashMap2 = new HashMap(5);
        hashMap2.put("userPhone", new TableInfo.Column("userPhone", "TEXT", true, 1, null, 1));
        hashMap2.put("priceFrom", new TableInfo.Column("priceFrom", "INTEGER", false, 0, null, 1));
        hashMap2.put("priceTo", new TableInfo.Column("priceTo", "INTEGER", false, 0, null, 1));
        hashMap2.put("haveSave", new TableInfo.Column("haveSave", "INTEGER", false, 0, null, 1));
        hashMap2.put("haveSteam", new TableInfo.Column("haveSteam", "INTEGER", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo table2 = new TableInfo("Filter", hashMap2, hashSet3, hashSet4);
        TableInfo read2 = TableInfo.read(connection, "Filter");
        if (!table2.equals(read2)) {
            return new RoomOpenDelegate.ValidationResult(false, "Filter(ru.telvolin.mivivia_tv.phone.data.models.Filter).\n Expected:\n" + table2 + "\n Found:\n" + read2);
        }
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
        hashMap3.put("param", new TableInfo.Column("param", "TEXT", true, 0, null, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        TableInfo table3 = new TableInfo("SortingParams", hashMap3, hashSet5, hashSet6);
        TableInfo read3 = TableInfo.read(connection, "SortingParams");
        if (!table3.equals(read3)) {
            return new RoomOpenDelegate.ValidationResult(false, "SortingParams(ru.telvolin.mivivia_tv.phone.data.models.SortingParams).\n Expected:\n" + table3 + "\n Found:\n" + read3);
        }
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("userPhone", new TableInfo.Column("userPhone", "TEXT", true, 1, null, 1));
        hashMap4.put("showed", new TableInfo.Column("showed", "INTEGER", false, 0, null, 1));
        HashSet hashSet7 = new HashSet(0);
        HashSet hashSet8 = new HashSet(0);
        TableInfo table4 = new TableInfo("Onboarding", hashMap4, hashSet7, hashSet8);
        TableInfo read4 = TableInfo.read(connection, "Onboarding");
        if (!table4.equals(read4)) {
            return new RoomOpenDelegate.ValidationResult(false, "Onboarding(ru.telvolin.mivivia_tv.phone.data.models.Onboarding).\n Expected:\n" + table4 + "\n Found:\n" + read4);
        }
        // deviceId is the only key column here, and it is the column that MappingKey and
        // MappingMotion point their foreign keys at.
        HashMap hashMap5 = new HashMap(4);
        hashMap5.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1, null, 1));
        hashMap5.put("vendorId", new TableInfo.Column("vendorId", "INTEGER", true, 0, null, 1));
        hashMap5.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, 1));
        hashMap5.put("tvName", new TableInfo.Column("tvName", "TEXT", true, 0, null, 1));
        HashSet hashSet9 = new HashSet(0);
        HashSet hashSet10 = new HashSet(0);
        TableInfo table5 = new TableInfo("Device", hashMap5, hashSet9, hashSet10);
        TableInfo read5 = TableInfo.read(connection, "Device");
        if (!table5.equals(read5)) {
            return new RoomOpenDelegate.ValidationResult(false, "Device(ru.telvolin.mivivia_tv.phone.data.models.Device).\n Expected:\n" + table5 + "\n Found:\n" + read5);
        }
        HashMap hashMap6 = new HashMap(7);
        hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap6.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, 1));
        hashMap6.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap6.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, 1));
        hashMap6.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, 1));
        hashMap6.put("eventScanCode", new TableInfo.Column("eventScanCode", "INTEGER", true, 0, null, 1));
        hashMap6.put("eventKeyCode", new TableInfo.Column("eventKeyCode", "INTEGER", true, 0, null, 1));
        // Expected foreign key: parent table Device, ON DELETE CASCADE, ON UPDATE NO ACTION, local
        // deviceId to parent deviceId, as declared in the CREATE TABLE.
        HashSet hashSet11 = new HashSet(1);
        hashSet11.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("deviceId"), Arrays.asList("deviceId")));
        HashSet hashSet12 = new HashSet(2);
        // Both indexes are non-unique and ascending, and their names must equal those in the
        // CREATE INDEX statements.
        hashSet12.add(new TableInfo.Index("index_MappingKey_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("ASC")));
        hashSet12.add(new TableInfo.Index("index_MappingKey_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        TableInfo table6 = new TableInfo("MappingKey", hashMap6, hashSet11, hashSet12);
        TableInfo read6 = TableInfo.read(connection, "MappingKey");
        if (!table6.equals(read6)) {
            return new RoomOpenDelegate.ValidationResult(false, "MappingKey(ru.telvolin.mivivia_tv.phone.data.models.MappingKey).\n Expected:\n" + table6 + "\n Found:\n" + read6);
        }
        // MappingMotion has the same foreign key and index layout as MappingKey, with codeName in
        // place of the three event columns.
        HashMap hashMap7 = new HashMap(5);
        hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap7.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, 1));
        hashMap7.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        hashMap7.put("codeName", new TableInfo.Column("codeName", "TEXT", true, 0, null, 1));
        hashMap7.put("code", new TableInfo.Column("code", "INTEGER", true, 0, null, 1));
        HashSet hashSet13 = new HashSet(1);
        hashSet13.add(new TableInfo.ForeignKey("Device", "CASCADE", "NO ACTION", Arrays.asList("deviceId"), Arrays.asList("deviceId")));
        HashSet hashSet14 = new HashSet(2);
        hashSet14.add(new TableInfo.Index("index_MappingMotion_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("ASC")));
        hashSet14.add(new TableInfo.Index("index_MappingMotion_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        TableInfo table7 = new TableInfo("MappingMotion", hashMap7, hashSet13, hashSet14);
        TableInfo read7 = TableInfo.read(connection, "MappingMotion");
        if (!table7.equals(read7)) {
            return new RoomOpenDelegate.ValidationResult(false, "MappingMotion(ru.telvolin.mivivia_tv.phone.data.models.MappingMotion).\n Expected:\n" + table7 + "\n Found:\n" + read7);
        }
        // Reached only when all seven tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
