/*
 * Connect reply tagged connect_response, carrying the sender and a boolean result.
 */
package ru.telvolin.communication.message

class ConnectResponse(
    sender: String,
    val result: Boolean
    ) : CommunicationMessage(type = "connect_response", sender = sender)
