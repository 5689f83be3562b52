/*
 * Event that carries a received ConnectRequest to its handlers.
 */
package ru.telvolin.communication.event

import ru.telvolin.communication.message.ConnectRequest

data class ConnectRequestReceived(
    val request: ConnectRequest
)
