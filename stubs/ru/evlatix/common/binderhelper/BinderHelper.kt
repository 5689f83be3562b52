// Stand-in for ru.evlatix.common.binderhelper.BinderHelper of the vendor platform SDK, which no
// registry serves: a bound connection to one platform service (members the app calls only).
package ru.evlatix.common.binderhelper

import android.os.IInterface
import kotlinx.coroutines.flow.StateFlow
import ru.evlatix.common.binderhelper.entities.BinderState

interface BinderHelper<T : IInterface> {
    val binderStateFlow: StateFlow<BinderState>

    /** Whether the platform has the service at all. */
    fun hasService(): Boolean

    /** The service's binder version. */
    fun getVersion(): Result<Int>

    /** Runs [block] on the bound service; a failure when none is bound. */
    suspend fun <R> execute(block: (T) -> R): Result<R>

    fun connect()

    fun disconnect()
}

/** A [BinderHelper] that keeps the connection for a while after its last use. */
interface CachedBinderHelper<T : IInterface> : BinderHelper<T>
