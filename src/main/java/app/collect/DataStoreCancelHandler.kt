/*
 * Fails a pending DataStoreMessage's deferred result when its update is abandoned, using a
 * CancellationException if no cause is given.
 */
package app.collect

import java.util.concurrent.CancellationException

internal object DataStoreCancelHandler : Function2<DataStoreMessage, Throwable?, Unit> {
    override fun invoke(msg: DataStoreMessage, cause: Throwable?) {
        val e = cause ?: CancellationException(
            "DataStore scope was cancelled before updateData could complete"
        )
        msg.deferred.completeExceptionally(e)
    }
}
