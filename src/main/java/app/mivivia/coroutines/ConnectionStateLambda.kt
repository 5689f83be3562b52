package app.mivivia.coroutines

import android.util.Log
import app.session2.NetworkStateMonitor
import app.session2.UiState

/**
 * Follows the network state of a [StreamFragment]: reconnects the stream once the network is
 * back and releases it when the network is lost.
 */
class ConnectionStateLambda(
    val kind: Int,
    var value: Any?,
    val fragment: StreamFragment,
) {
    suspend fun run(): Any? {
        return if (kind == 0) {
            val context = fragment.requireContext()
            val monitor = android.support.v4.media.session.b_2.G(context, NetworkStateMonitor::class.java)
            val state = monitor?.state
            // With no monitor or no state, nothing is watched.
            if (state != null) {
                // Each state update runs as a kind 1 lambda on this same fragment.
                state.collect { update ->
                    ConnectionStateLambda(
                        kind = 1,
                        value = update,
                        fragment = fragment,
                    ).run()
                }
            }
            Unit
        } else {
            val isReconnection = fragment.released
            val state = value as UiState
            if (state.current == "connected_state") {
                // getAndSet(false) lets only the first connected update after a loss reconnect.
                // Later connected updates find the flag already cleared.
                val currentConnection = isReconnection.getAndSet(false)
                if (currentConnection) {
                    // The loss disconnected the stream: it starts again with the same host before
                    // the renderer is set up anew.
                    fragment.streamComponent?.run { reinit(false, 1); startConnecting() }
                    val stream = android.support.v4.media.session.b_2.Y(fragment.requireContext()).isVirtualGamepadAvailable()
                    fragment.connectStream(stream)
                }
            }
            if (state.current == "disconnected_state") {
                // The flag is set before the release, so the next connected state reconnects the
                // stream.
                isReconnection.set(true)
                fragment.setReconnectProgressVisible(true)
                Log.i("APP#CLOUDGAME#LOGS", StreamFragment::class.java.simpleName.plus("# -> Release stream render"))
                // A failing release is swallowed, so the component below still gets the
                // disconnect.
                runCatching {
                    fragment.streamView?.release()
                }
                val component = fragment.streamComponent
                if (component != null) {
                    android.support.v4.media.session.b_2.g(component, "Disconnect with network lose")
                }
            }
            Unit
        }
    }
}
