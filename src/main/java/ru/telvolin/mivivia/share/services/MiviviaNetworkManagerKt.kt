/*
 * Defines the string values StateUI compares against for its four connectivity states.
 */
@file:JvmName("MiviviaNetworkManagerKt")

package ru.telvolin.mivivia.share.services

const val UNKNOWN_STATE = "_state"
const val CONNECTED_STATE = "connected_state"
const val DISCONNECTED_STATE = "disconnected_state"
const val CONNECTED_WITHOUT_INTERNET = "connected_without_internet"
