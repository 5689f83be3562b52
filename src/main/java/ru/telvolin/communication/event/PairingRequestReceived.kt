package ru.telvolin.communication.event

import ru.telvolin.communication.message.PairingRequest

/**
 * Событие, рассказывающее получено [PairingRequest]
 */
data class PairingRequestReceived(
    val request: PairingRequest
)
