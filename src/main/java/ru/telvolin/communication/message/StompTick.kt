/*
 * Message tagged tick, carrying only the sender.
 */
package ru.telvolin.communication.message

class StompTick(
    sender: String
    ) : CommunicationMessage(type = "tick", sender = sender)
