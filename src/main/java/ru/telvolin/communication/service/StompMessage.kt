package ru.telvolin.communication.service

/**
 * STOMP message structure
 */
data class StompMessage(
    val type: StompMessageType,
    val payload: String? = null
)
