/*
 * Reacts to system network events in one of two modes chosen at construction. In mode 0 it drives
 * a NetworkStateMonitor: each capability report or loss cancels the monitor's pending backoff job,
 * increments a sequence counter and sets the monitor's state flow to connected, limited or
 * disconnected. Availability in mode 1 and loss in any mode other than 0 go to
 * StreamFragmentBinding.onNetworkChanged with true or false. Other events fall back to the base
 * callback.
 */
package app.session2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import stream.StreamFragmentBinding

// Mode 0 tracks a NetworkStateMonitor, mode 1 forwards availability to a StreamFragmentBinding.
class NetworkCallback(private val mode: Int, private val owner: Any) : ConnectivityManager.NetworkCallback() {
    // Counts mode 0 network reports so a delayed update can tell whether a newer one arrived.
    private val updateSeq = AtomicInteger()
    override fun onAvailable(network: Network) {
        when (mode) {
            1 -> StreamFragmentBinding.onNetworkChanged(owner as StreamFragmentBinding, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        when (mode) {
            0 -> {
                val state = owner as NetworkStateMonitor
                val monitorName: String = NetworkStateMonitor::class.java.simpleName
                Log.i(
                    "APP#DEMO#GAMESTREAM#LOGS",
                    "${NetworkCallback::class.java.simpleName}#$monitorName -> onCapabilitiesChanged()"
                )
                // Cancelling the backoff job stops it from setting the unavailable state later,
                // over this report.
                state.pendingJob?.cancel()
                val seq = updateSeq.incrementAndGet()

                // Example: INTERNET with VALIDATED gives connected at once, INTERNET alone gives
                // limited once the lock is free, and no INTERNET gives disconnected.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        state.stateFlow.update { UiState("connected_state") }
                    } else {
                        // The limited state is set under stateLock, so it waits while
                        // awaitConnected holds the lock. It is skipped if a newer report came in meanwhile.
                        state.scope.launch {
                            state.stateLock.withLock {
                                // Compares the counter with the value captured when this report
                                // arrived. If a later report or onLost has incremented it since,
                                // this stale limited update is dropped.
                                if (updateSeq.get() == seq) {
                                    state.stateFlow.update { UiState("limitedConnectivity_state") }
                                }
                            }
                        }
                    }
                } else {
                    state.stateFlow.update { UiState("disconnected_state") }
                }

                // Clears the reference, so later code that checks pendingJob, such as the join in
                // awaitConnected, skips the finished job.
                if (state.pendingJob != null) {
                    state.pendingJob = null
                }
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLost(network: Network) {
        when (mode) {
            0 -> {
                val state = owner as NetworkStateMonitor
                val monitorName: String = NetworkStateMonitor::class.java.simpleName
                Log.i(
                    "APP#DEMO#GAMESTREAM#LOGS",
                    "${NetworkCallback::class.java.simpleName}#$monitorName -> onLost()"
                )
                state.pendingJob?.cancel()
                // Incremented so that any limited update still waiting on the lock sees a newer
                // sequence and is skipped.
                updateSeq.incrementAndGet()
                state.stateFlow.update { UiState("disconnected_state") }
            }
            else -> StreamFragmentBinding.onNetworkChanged(owner as StreamFragmentBinding, network, false)
        }
    }
}
