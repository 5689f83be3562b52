package ru.telvolin.communication.service

/**
 * STOMP message types
 */
enum class StompMessageType {
    /**
     * Entries mirror the DEVICE_* constants, plus PAIRING.
     */
    AWAIT,
    CONNECTED,
    DISCONNECTED,
    PAIRING
}
