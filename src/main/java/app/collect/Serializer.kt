/*
 * Only reading is declared: readFrom may suspend while it parses the stream, and defaultValue
 * needs no input.
 */
package app.collect

import java.io.InputStream

/**
 * Reads a store's value from its file; defaultValue is used when there is no file yet.
 */
interface Serializer<T> {
    fun defaultValue(): T

    suspend fun readFrom(input: InputStream): T
}
