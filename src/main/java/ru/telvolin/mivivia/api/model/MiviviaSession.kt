/*
 * Immutable session record pairing a hash with a computer name, both required.
 */
package ru.telvolin.mivivia.api.model

data class MiviviaSession(
        val hash: String,
        val computer_name: String
)
