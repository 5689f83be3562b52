/*
 * invoke ignores its scope and wraps logSessionStats in a suspend block that starts at once on the
 * calling thread with the continuation given. The kind and completion arguments are not kept.
 */
package coroutines

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.MiviviaTvApplication

/**
 * The application's session-stats step (kind 23 of the merged screen coroutines, the only kind
 * made), in the compiled form app.sessions.nav.SwitchRunnable launches (a block of scope and
 * continuation): the stats of the app's stream client's peer connection (its quality monitor's
 * report) are sent with MiviviaApi.logSessionStats under the session's hash. Without a peer
 * connection or a hash nothing is sent; any error is only logged.
 */
class CoroutineBlock(
    private val application: MiviviaTvApplication,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { logSessionStats() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun logSessionStats() {
        try {
            val streamClient = application.connectionService
            // Safe calls: a missing peer connection, quality monitor or server report each give
            // null stats.
            val stats = streamClient.peerConnectionClient?.qualityMonitor?.serverReport
            val sessionId = streamClient.hash
            if (stats == null || sessionId == null) return
            // A missing API instance also ends the step without sending anything.
            val api = application.miviviaApi ?: return
            api.logSessionStats(sessionId, stats)
        } catch (e: Exception) {
            Log.e("stats", e.message, e)
        }
    }
}
