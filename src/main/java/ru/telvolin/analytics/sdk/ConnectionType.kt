/*
 * A sealed hierarchy of singleton objects, so callers test with is or == and a when over it can be
 * exhaustive.
 */
package ru.telvolin.analytics.sdk

/**
 * The kinds of connection NetworkConnectionDataSourceImpl reports (written from its uses: a
 * transport of the current network, none left, or no permission to tell).
 */
internal sealed class ConnectionType {
    object Wifi : ConnectionType()
    object Cellular : ConnectionType()
    object Other : ConnectionType()
    object Disconnected : ConnectionType()
    object Unknown : ConnectionType()
}
