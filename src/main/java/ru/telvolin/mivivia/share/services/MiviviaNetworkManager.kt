/*
 * Turns the platform's default-network callbacks into a four-valued StateUI flow. create registers
 * the callback and starts a 15-second watchdog. clear unregisters the callback, while stop only
 * cancels the watchdog. A validated internet network cancels the watchdog and any earlier probe,
 * then launches an HTTP probe on IO whose result picks connected or disconnected. Other capability
 * sets give CONNECTED_WITHOUT_INTERNET, and onLost gives disconnected.
 */
package ru.telvolin.mivivia.share.services

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.tryError

@MiviviaServiceBuilderMarker
public class MiviviaNetworkManager(
    internal val connectivityManager: ConnectivityManager,
    private val scope: CoroutineScope,
) : BaseMiviviaManager() {

    /**
     * The value defaults to UNKNOWN_STATE, and each predicate is a plain string equality against
     * one constant.
     */
    public data class StateUI(private val current: String = UNKNOWN_STATE) {
        public fun isConnected(): Boolean = current == CONNECTED_STATE

        public fun isDisconnected(): Boolean = current == DISCONNECTED_STATE

        public fun isUnknown(): Boolean = current == UNKNOWN_STATE

        public fun isConnectedNotInternet(): Boolean = current == CONNECTED_WITHOUT_INTERNET
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // Both INTERNET and VALIDATED are required, so a network with only one of them lands
            // in CONNECTED_WITHOUT_INTERNET.
            if (networkCapabilities.hasInternet()) {
                awaitNetworkJob?.cancel()
                // The previous probe is cancelled before relaunch so that an older probe's result
                // does not overwrite a newer one.
                internetAccessibleJob?.cancel()
                internetAccessibleJob = scope.launch {
                    if (isInternetAccessible()) {
                        _state.update { StateUI(CONNECTED_STATE) }
                    } else {
                        _state.update { StateUI(DISCONNECTED_STATE) }
                    }
                }
            } else {
                _state.update { StateUI(CONNECTED_WITHOUT_INTERNET) }
            }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
        }

        override fun onLost(network: Network) {
            awaitNetworkJob?.cancel()
            _state.update { StateUI(DISCONNECTED_STATE) }
        }
    }
    private var awaitNetworkJob: Job? = null

    private var internetAccessibleJob: Job? = null

    internal val _state: MutableStateFlow<StateUI> = MutableStateFlow(StateUI())
    /**
     * WhileSubscribed with replay 1 runs the upstream only while collected, and a new collector
     * first receives the latest value.
     */
    public val state: SharedFlow<StateUI> = _state
        .logged("NetworkState")
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /**
     * This reads the mutable flow directly, so it is true only after a successful probe has set
     * CONNECTED_STATE.
     */
    public fun hasInternet(): Boolean = _state.value.isConnected()

    override fun create() {
        tryError {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            // If no active network exists after 15 seconds, the state becomes disconnected instead
            // of staying unknown.
            awaitNetworkJob = scope.launch {
                delay(15_000)
                if (connectivityManager.activeNetwork == null) {
                    _state.update { StateUI(DISCONNECTED_STATE) }
                }
            }
        }
    }

    /**
     * Only the watchdog is cancelled here; the callback stays registered until clear.
     */
    override fun stop() {
        tryError {
            awaitNetworkJob?.cancel()
        }
    }

    override fun clear() {
        tryError {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    private fun NetworkCapabilities.hasInternet(): Boolean {
        return hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    internal suspend fun isInternetAccessible(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Any exception, including a connect timeout, makes the probe return false.
                val connection = URL(ru.telvolin.mivivia.api.BackendOverride.url("https://yandex.ru")).openConnection() as HttpURLConnection
                connection.connectTimeout = 2000
                connection.connect()
                // Any response code other than 200 counts as no access.
                connection.responseCode == HttpURLConnection.HTTP_OK
            } catch (e: Exception) {
                false
            }
        }
    }
}
