/*
 * Extends Closeable, so callers can end the store with close or a use block; read suspends until
 * the value is available.
 */
package app.collect

import java.io.Closeable

/**
 * A store that reads its value until it is closed.
 */
interface DataStore<T> : Closeable {
    suspend fun read(): T
}
