/*
 * Pairing request tagged pair_request, carrying nothing beyond the sender.
 */
package ru.telvolin.communication.message

class PairingRequest(
    sender: String
    ) : CommunicationMessage(type = "pair_request", sender = sender)
