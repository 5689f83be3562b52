/*
 * Describes a STOMP client that connects, sends StompMessage values to destinations and hands
 * incoming ones to callbacks.
 */
package ru.telvolin.communication.service

/**
 * STOMP client interface
 */
interface StompClientInterface {
    fun connect()
    fun disconnect()
    fun send(destination: String, message: StompMessage)
    fun subscribe(destination: String, callback: (StompMessage) -> Unit)
}
