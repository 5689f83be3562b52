/*
 * A closed set of three singleton states, INIT, READY and COMPLETE, that a when over them must
 * cover exhaustively.
 */
package ru.telvolin.mivivia.share.services

sealed interface GlobalFlagState {
    data object INIT : GlobalFlagState
    data object READY : GlobalFlagState
    data object COMPLETE : GlobalFlagState
}
