/*
 * The four phases a connection can be in, from disconnected through reconnecting.
 */
package ru.telvolin.communication.service

enum class ConnectionState {

    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING
}
