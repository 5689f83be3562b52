// Stand-in for ru.evlatix.common.binderhelper.BinderHelperFactory2Impl of the vendor platform SDK,
// which no registry serves: binds the service named by the intent with Context.bindService and
// reports the connection state. Where the platform has no such service (any device but the
// vendor's), hasService() is false and nothing is bound.
package ru.evlatix.common.binderhelper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.evlatix.common.binderhelper.entities.BinderState

class BinderHelperFactory2Impl : BinderHelperFactory2 {
    override fun <T : IInterface> create(
        context: Context,
        intent: Intent,
        tag: String,
        interfaceFactory: (IBinder) -> T,
    ): BinderHelper<T> = ServiceBinderHelper(context, intent, interfaceFactory)

    override fun <T : IInterface> createCached(
        context: Context,
        intent: Intent,
        tag: String,
        disconnectDelay: Long,
        getBinding: (IBinder) -> T,
    ): CachedBinderHelper<T> = ServiceBinderHelper(context, intent, getBinding)

    private class ServiceBinderHelper<T : IInterface>(
        private val context: Context,
        private val intent: Intent,
        private val interfaceFactory: (IBinder) -> T,
    ) : CachedBinderHelper<T>, ServiceConnection {
        private val state = MutableStateFlow(BinderState.DISCONNECTED)
        @Volatile private var service: T? = null

        override val binderStateFlow: StateFlow<BinderState> = state

        override fun hasService(): Boolean =
            context.packageManager.resolveService(intent, 0) != null

        override fun getVersion(): Result<Int> =
            if (service != null) Result.success(1) else Result.failure(IllegalStateException("not bound"))

        override suspend fun <R> execute(block: (T) -> R): Result<R> {
            val bound = service ?: return Result.failure(IllegalStateException("not bound"))
            return runCatching { block(bound) }
        }

        override fun connect() {
            if (!hasService()) return
            state.value = BinderState.CONNECTING
            if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                state.value = BinderState.DISCONNECTED
            }
        }

        override fun disconnect() {
            if (service != null) runCatching { context.unbindService(this) }
            service = null
            state.value = BinderState.DISCONNECTED
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            service = interfaceFactory(binder)
            state.value = BinderState.CONNECTED
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            state.value = BinderState.DISCONNECTED
        }
    }
}
