/*
 * Helpers the DAOs share: run prepares one SQL statement on Room's connection, binds the arguments
 * in order and hands the open statement to a reader; write runs a statement for one step; the
 * getters turn nullable integer columns into Int or Boolean; observe re-runs a query when a table
 * changes.
 */
package ru.telvolin.mivivia_tv.phone.data.local

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Runs one statement with its values bound as parameters, on Room's connection. */
internal fun <R> RoomDatabase.run(sql: String, readOnly: Boolean, vararg args: Any?, read: (SQLiteStatement) -> R): R =
    performBlocking(this, readOnly, !readOnly) { connection ->
        connection.prepare(sql).use { statement ->
            args.forEachIndexed { i, value ->
                when (value) {
                    // SQLite parameters count from 1, so argument i binds to placeholder i + 1;
                    // booleans go in as 1 or 0, other numbers as longs (a Double drops its
                    // fraction) and anything else as its toString text.
                    null -> statement.bindNull(i + 1)
                    is Boolean -> statement.bindLong(i + 1, if (value) 1 else 0)
                    is Number -> statement.bindLong(i + 1, value.toLong())
                    else -> statement.bindText(i + 1, value.toString())
                }
            }
            // The reader runs while the statement is open; use closes it afterwards, so the reader
            // must not keep the statement.
            read(statement)
        }
    }

/**
 * Returns step's result, which is false for a statement that yields no row, such as INSERT or
 * UPDATE.
 */
internal fun RoomDatabase.write(sql: String, vararg args: Any?) = run(sql, false, *args) { it.step() }

/**
 * Narrowing the long to Int keeps its low 32 bits, so a value past the Int range wraps.
 */
internal fun SQLiteStatement.intOrNull(i: Int): Int? = if (isNull(i)) null else getLong(i).toInt()
/**
 * Any non-zero value reads as true, e.g. 2 gives true.
 */
internal fun SQLiteStatement.boolOrNull(i: Int): Boolean? = if (isNull(i)) null else getLong(i) != 0L

/** Re-reads a row each time one of the tables changes (Room's invalidation tracker). */
internal fun <T> RoomDatabase.observe(table: String, query: () -> T): Flow<T> =
    invalidationTracker.createFlow(table).map { query() }
