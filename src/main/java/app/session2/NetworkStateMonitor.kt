/*
 * Tracks whether the default network is usable and exposes the result as a UiState flow. onStart
 * launches a backoff job that marks the network unavailable once its waits add up to 20000 ms. It
 * then registers a mode 0 NetworkCallback, which cancels that job and writes connected, limited or
 * disconnected states. onReset cancels the backoff job and onStop unregisters the callback.
 * awaitConnected waits for the backoff job. Unless the state is already connected, it then holds
 * stateLock while a one-shot callback waits for a network with internet.
 */
package app.session2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import coroutines.launchNamed
import coroutines.named
import coroutines.observable
import errors.ErrorDescriber
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class NetworkStateMonitor(
    val connectivityManager: ConnectivityManager,
    val scope: CoroutineScope
) : SessionStep() {
    /**
     * Set by onStart and cancelled by NetworkCallback and onReset; awaitConnected joins it. It is
     * set to null once the callback has handled a capability report.
     */
    var pendingJob: Job? = null
    val stateFlow = MutableStateFlow(UiState("unknown_state"))
    val state = stateFlow.named("NetworkState").observable(scope)
    /**
     * Orders the limited and unavailable updates against awaitConnected, which holds the lock
     * while it waits for a connection.
     */
    val stateLock = Mutex()
    val networkCallback = NetworkCallback(0, this)

    override fun onStart() {
        try {
            pendingJob = scope.launchNamed("AwaitNetworkJob") {
                var totalDelay = 0L
                var lastDelay = 0L
                // Worked example: the waits are 1000, 1000, 2000, 3000, 5000 and 8000 ms, and the
                // total reaches 20000 after the sixth, so unavailable is set about 20 s after
                // start.
                var curDelay = 1000L
                val quota = 20000L

                // Fibonacci-like backoff until the total wait reaches the quota
                while (isActive) {
                    if (totalDelay >= quota) {
                        // The job reaches break without waiting for the lock; the update runs
                        // separately once stateLock is free.
                        scope.launch {
                            stateLock.withLock {
                                stateFlow.update { UiState("unavailable_state") }
                            }
                        }
                        break
                    } else {
                        delay(curDelay)
                        val prevDelay = lastDelay
                        lastDelay = curDelay
                        totalDelay += lastDelay
                        curDelay = prevDelay + lastDelay
                        // Caps any single wait at the quota.
                        if (curDelay > quota) {
                            curDelay = quota
                        }
                    }
                }
            }
            // Registered once pendingJob is set, so a report delivered right away cancels the wait.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)

        } catch (e: Exception) {
            Log.e(
                "APP#DEMO#GAMESTREAM#LOGS",
                "\n === Checked Exception === \n" +
                        "${ErrorDescriber.describe(e)}" +
                        "======================================================== "
            )
        }
    }

    override fun onStop() {
        try {
            // Throws IllegalArgumentException if the callback was never registered, for example
            // when onStart failed; that case is logged here.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Log.e(
                "APP#DEMO#GAMESTREAM#LOGS",
                "\n === Checked Exception === \n" +
                        "${ErrorDescriber.describe(e)}" +
                        "======================================================== "
            )
        }
    }

    override fun onReset() {
        try {
            pendingJob?.cancel()
        } catch (e: Exception) {
            Log.e(
                "APP#DEMO#GAMESTREAM#LOGS",
                "\n === Checked Exception === \n" +
                        "${ErrorDescriber.describe(e)}" +
                        "======================================================== "
            )
        }
    }

    suspend fun awaitConnected(): Boolean {
        // Waits until the backoff job finishes or is cancelled, so the check below sees any state
        // that the first report set.
        pendingJob?.join()

        if (stateFlow.value.current == "connected_state") return true

        return withContext(Dispatchers.IO) {
            // Holding stateLock for the whole wait keeps the limited and unavailable updates from
            // landing until this call returns.
            stateLock.withLock {
                suspendCancellableCoroutine { continuation ->
                    val resumed = AtomicBoolean(false)
                    try {
                        val callback = object : ConnectivityManager.NetworkCallback() {
                            override fun onCapabilitiesChanged(
                                network: Network, networkCapabilities: NetworkCapabilities
                            ) {
                                super.onCapabilitiesChanged(network, networkCapabilities)

                                // A suspended network writes disconnected. One that is not
                                // suspended but lacks internet writes limited and keeps waiting.
                                // One with internet resumes with true.
                                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
                                    ) {
                                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                        // resumed ensures the continuation is resumed, and the
                                        // callback unregistered, at most once across the
                                        // capability, loss and cancellation paths.
                                        if(resumed.compareAndSet(false, true)) {
                                            connectivityManager.unregisterNetworkCallback(this)
                                            continuation.resume(true)
                                        }
                                    } else {
                                        scope.launch {
                                            stateFlow.update { UiState("limitedConnectivity_state") }
                                        }
                                    }
                                } else {
                                    scope.launch {
                                        stateFlow.update { UiState("disconnected_state") }
                                    }
                                }
                            }

                            override fun onLost(network: Network) {
                                super.onLost(network)
                                // Loss of the default network ends the wait with false.
                                if (resumed.compareAndSet(false, true)) {
                                    connectivityManager.unregisterNetworkCallback(this)
                                    continuation.resume(false)
                                }
                            }
                        }

                        connectivityManager.registerDefaultNetworkCallback(callback)

                        // On cancellation the callback is unregistered, unless a report has
                        // already done so.
                        continuation.invokeOnCancellation {
                            try {
                                if (resumed.compareAndSet(false, true)) {
                                    connectivityManager.unregisterNetworkCallback(callback)
                                }
                            } catch (e: Exception) {
                                // the callback may already be unregistered
                            }
                        }
                    } catch (e: Exception) {
                        // A registration failure surfaces as an exception from awaitConnected,
                        // unless a report has already resumed the wait.
                        if (!resumed.get()) continuation.resumeWithException(e)
                    }
                }
            }
        }
    }
}
