/*
 * Holds a byte payload together with a list of Long ids.
 */
package ru.telvolin.analytics.sdk

internal data class Request(val bytes: ByteArray, val ids: List<Long>)
