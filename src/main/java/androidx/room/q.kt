@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending work on Room's [InvalidationTracker]: type 0 refreshes the table versions (its
 * refreshVersionsSync work), any other type syncs the triggers with the observed tables (its
 * syncBlocking work).
 */
class q(
    private val type: Int,
    private val database: InvalidationTracker
) {
    suspend fun invoke(scope: CoroutineScope) {
        when (type) {
            // Both branches suspend on the database; the scope argument is unused.
            0 -> database.refresh()
            else -> database.sync()
        }
    }
}
