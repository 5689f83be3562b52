/*
 * Runs one piece of connection work under a permit lock. connect takes the lock and passes a
 * BranchingSuspendLambda built from an IndexedAction on this opener to
 * CoroutineLauncher.runWithContext with an empty context. It then casts the result to StaticTable.
 */
package app.connection

import app.coroutines.CoroutineLauncher
import app.nav.IndexedAction
import app.sync.PermitLock
import app.sync.PermitLockImpl
import app.mivivia.coroutines.BranchingSuspendLambda
import app.tracking.Tracker
import kotlin.coroutines.EmptyCoroutineContext

class ConnectionOpener(
    val config: InvalidationCallback,
    val tracker: Tracker,
    val handler: PermitLock,
    val scope: ConnectionScope,
) {

    // The lock is held while the work runs and released on every path.
    suspend fun connect(): StaticTable {
        val lock = handler
        (lock as PermitLockImpl).acquire()
        try {
            return CoroutineLauncher.runWithContext(
                EmptyCoroutineContext,
                BranchingSuspendLambda(IndexedAction(6, this), null, 8),
            ) as StaticTable
        } finally {
            (lock as PermitLockImpl).release()
        }
    }
}
