/*
 * Base message that carries a type tag and a sender name, both printed by toString.
 */
package ru.telvolin.communication.message

open class CommunicationMessage(
    val type: String,
    val sender: String
) {
    override fun toString(): String {
        return "CommunicationMessage(type='$type', sender='$sender')"
    }
}
