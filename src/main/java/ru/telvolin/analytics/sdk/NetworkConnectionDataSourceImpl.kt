/*
 * Exposes a Flow of ConnectionType that follows internet-capable networks through a
 * ConnectivityManager callback. Each collection registers its own callback and unregisters it when
 * the collection ends, but every callback shares the availableNetworks set. Capability changes add
 * the network and send its type, and Disconnected is sent once the set is empty. Without the
 * network-state permission, or if registration throws, Unknown is sent instead.
 * distinctUntilChanged drops repeated values.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(ExperimentalCoroutinesApi::class)
internal class NetworkConnectionDataSourceImpl (private val context: Context, private val connectivityManager: ConnectivityManager?) : EventFlowProvider {

    /**
     * Only onCapabilitiesChanged adds a network, so a network is counted only after it reports
     * capabilities.
     */
    private val availableNetworks = HashSet<Network>()

    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    private val connectionTypeFlow: Flow<ConnectionType> = callbackFlow {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {}

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                availableNetworks.add(network)
                // Wifi is checked before cellular, so a network that has both transports reports
                // Wifi.
                val type = when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Cellular
                    else -> ConnectionType.Other
                }
                channel.trySend(type)
            }

            override fun onLost(network: Network) {
                availableNetworks.remove(network)
                // If two networks are tracked, losing one sends nothing, and Disconnected is sent
                // only after the second is lost.
                if (availableNetworks.isEmpty())
                channel.trySend(ConnectionType.Disconnected)
            }

            override fun onUnavailable() {
                if (availableNetworks.isEmpty())
                channel.trySend(ConnectionType.Disconnected)
            }
        }

        if (context.hasNetworkStatePermission()) {
            runCatching { connectivityManager?.registerNetworkCallback(networkRequest, networkCallback) }.onFailure {
                trySend(ConnectionType.Unknown)
            }
        } else {
            trySend(ConnectionType.Unknown)
        }

        // Keeps the flow open until the collector cancels, and any failure while unregistering is
        // swallowed.
        awaitClose {
            runCatching { connectivityManager?.unregisterNetworkCallback(networkCallback) }
        }
    }.distinctUntilChanged()

    override fun getFlow(): Flow<ConnectionType> {
        return connectionTypeFlow
    }
}
