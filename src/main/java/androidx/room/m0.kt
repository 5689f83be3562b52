/*
 * Stores database migrations in a two-level map, first by start version and then by end version,
 * so the migrations leaving a version can be looked up by target. Adding a second migration with
 * the same start and end replaces the first and logs a warning.
 */
package androidx.room

import android.util.Log
import db.migrations.DatabaseMigration
import java.util.TreeMap

class m0(i: Int) {
    // Migrations keyed by start version, then by end version.
    @JvmField
    val a: LinkedHashMap<Int, TreeMap<Int, DatabaseMigration>> = when (i) {
        1 -> LinkedHashMap()
        else -> LinkedHashMap()
    }

    /**
     * Each start version gets a TreeMap, so its end versions stay sorted, e.g. 1→3 and 1→2 are
     * kept as 2 then 3.
     */
    fun a(migration: DatabaseMigration) {
        val start = migration.startVersion
        val end = migration.endVersion
        val key = start
        var existing: TreeMap<Int, DatabaseMigration>? = a[key]
        if (existing == null) {
            existing = TreeMap()
            a[key] = existing
        }

        val targets = existing
        // For a duplicate start/end pair the last migration added wins.
        if (targets.containsKey(end)) {
            Log.w("ROOM", "Overriding migration " + targets[end] + " with " + migration)
        }
        targets[end] = migration
    }
}
