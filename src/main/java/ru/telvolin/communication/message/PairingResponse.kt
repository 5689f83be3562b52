/*
 * Pairing reply tagged pairing_response, carrying the sender and a boolean result.
 */
package ru.telvolin.communication.message

class PairingResponse(
    sender: String,
    val result: Boolean
    ) : CommunicationMessage(type = "pairing_response", sender = sender)
