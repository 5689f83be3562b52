/*
 * Shares one lazily compiled statement for createQuery's SQL: acquire hands it out while it is
 * free and otherwise compiles a throwaway one, and release frees it.
 */
package androidx.room

import dbstatement.CompiledStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(private val database: RoomDatabase) {

    private val lock = AtomicBoolean(false)

    private val stmt = lazy { createNewStatement() }

    abstract fun createQuery(): String

    open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    fun createNewStatement(): CompiledStatement {
        val query = createQuery()
        return database.compileStatement(query)
    }

    open fun acquire(): CompiledStatement {
        assertNotMainThread()
        return if (lock.compareAndSet(false, true)) {
            stmt.value
        } else {
            createNewStatement()
        }
    }

    open fun release(statement: CompiledStatement) {
        // Only the shared instance clears the flag, so releasing a throwaway statement never frees
        // the shared one.
        if (statement === stmt.value) {
            lock.set(false)
        }
    }
}
