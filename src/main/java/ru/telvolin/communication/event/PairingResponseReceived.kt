package ru.telvolin.communication.event

import ru.telvolin.communication.message.PairingResponse

/**
 * Событие, рассказывающее о полученном [PairingResponse]
 */
data class PairingResponseReceived(
    val response: PairingResponse
)
