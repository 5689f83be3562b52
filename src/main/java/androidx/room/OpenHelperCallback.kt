package androidx.room

import driver.ConnectionWrapper
import opener.OpenCallback
import sqlite.SqliteDatabase

/**
 * Open callback that forwards database lifecycle events to [database].
 */
internal class OpenHelperCallback(
    val database: i0_2, version: Int
) : OpenCallback(version) {
    public override fun onCreate(db: SqliteDatabase) {
        database.d(ConnectionWrapper(db))
    }

    public override fun onUpgrade(db: SqliteDatabase, oldVersion: Int, newVersion: Int) {
        database.e(ConnectionWrapper(db), oldVersion, newVersion)
    }

    /**
     * Handles a downgrade the same way as an upgrade.
     */
    public override fun onDowngrade
                (db: SqliteDatabase, oldVersion: Int, newVersion: Int) {
        // oldVersion can be greater than newVersion here, and onUpgrade receives it unchanged.
        onUpgrade(db, oldVersion, newVersion)
    }

    public override fun onOpen(db: SqliteDatabase) {
        ConnectionWrapper(db).also {  database.f(it)}
        // g is set only after f returns, so during f it still holds the value it had before.
        database.g = db
    }
}
