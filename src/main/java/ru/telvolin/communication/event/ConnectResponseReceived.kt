/*
 * Event that carries a received ConnectResponse to its handlers.
 */
package ru.telvolin.communication.event

import ru.telvolin.communication.message.ConnectResponse

data class ConnectResponseReceived(
    val response: ConnectResponse
)
