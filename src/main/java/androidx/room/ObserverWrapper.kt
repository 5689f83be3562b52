package androidx.room

import app.mapping.GameDao

internal class ObserverWrapper(observer: GameDao, tableIds: IntArray, tableNames: Array<String>) {
    // The wrapped observer.
    val observer: GameDao = observer

    // Table ids, one for each entry of [tableNames].
    val tableIds: IntArray = tableIds

    // Table names matching [tableIds].
    val tableNames: Array<String> = tableNames

    // Holds the first table name, or is empty when no table is given.
    val tableSet: Set<String>

    init {
        // Ids and names must pair one to one; a size mismatch throws IllegalStateException at
        // construction.
        check(tableIds.size == tableNames.size)
        tableSet = if (tableNames.size == 0) {
            emptySet()
        } else {
            setOf(tableNames[0])
        }
    }
}
