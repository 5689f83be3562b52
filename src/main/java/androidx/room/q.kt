package androidx.room

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending work on an [r_2]: type 0 runs `f` of its `c` part, any other type runs its own `a`.
 */
class q(
    private val type: Int,
    private val database: r_2
) {
    suspend fun invoke(scope: CoroutineScope) {
        when (type) {
            // Both branches suspend on the database; the scope argument is unused.
            0 -> database.c.f()
            else -> database.a()
        }
    }
}
