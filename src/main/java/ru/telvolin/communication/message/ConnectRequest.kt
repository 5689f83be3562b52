/*
 * Connect request tagged connect_request, carrying the sender and a hash string.
 */
package ru.telvolin.communication.message

class ConnectRequest(
    sender: String,
    val hash: String
    ) : CommunicationMessage(type = "connect_request", sender = sender)
