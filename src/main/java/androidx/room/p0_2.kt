/*
 * Runs with a connection handed to the suspending step and deletes every listed table inside one
 * transaction, so either all of them are emptied or none are. The refresh is requested only after
 * the transaction block returns, so it sees the committed deletes.
 */
package androidx.room

import kotlin.coroutines.Continuation

/**
 * Connection work that empties [tableNames] of [database] in one immediate transaction, with
 * foreign key checks deferred to the commit when [hasForeignKeys] is set; then the invalidation
 * tracker is told to look for the changed tables.
 */
class p0_2(
    private val database: RoomDatabase,
    private val hasForeignKeys: Boolean,
    private val tableNames: Array<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (Transactor) -> Unit {
    override suspend fun invoke(connection: Transactor) {
        connection.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) {
            // Deferring the checks lets the tables be emptied in any order, even when rows of one
            // refer to another.
            if (hasForeignKeys) {
                usePrepared("PRAGMA defer_foreign_keys = TRUE") { it.step() }
            }
            for (table in tableNames) {
                // The name is quoted with backticks rather than bound as a parameter. An empty
                // array commits an empty transaction.
                usePrepared("DELETE FROM `$table`") { it.step() }
            }
        }
        database.invalidationTracker.refreshAsync()
    }
}
