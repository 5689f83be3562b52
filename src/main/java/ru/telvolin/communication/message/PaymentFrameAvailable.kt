/*
 * Message tagged payment_available that carries a link, a numeric order id and a price as text.
 */
package ru.telvolin.communication.message

class PaymentFrameAvailable(
    sender: String,
    val link: String,
    val orderId: Long,
    val price: String
    ) : CommunicationMessage(type = "payment_available", sender = sender)
