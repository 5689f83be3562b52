package ru.telvolin.communication.event

import ru.telvolin.communication.message.PaymentFrameAvailable

/**
 * Событие, рассказывающее о полученном PaymentFrameAvailable.
 */
data class PaymentFrameAvailableReceived(
    val resp: PaymentFrameAvailable
)
