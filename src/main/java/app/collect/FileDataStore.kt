/*
 * A DataStore that decodes one file with the given serializer and returns the serializer's default
 * when the file is missing. Once close has set the shared atomic flag, each later read fails with
 * IllegalStateException.
 */
package app.collect

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileDataStore<T>(
    private val file: File,
    private val serializer: Serializer<T>
) : DataStore<T> {
    private val closed: AtomicBoolean = AtomicBoolean(false)

    override suspend fun read(): T {
        // Check closed status
        check(!closed.get()) { "This scope has already been closed." }

        return try {
            // The return inside use leaves read at once with the decoded value, and the stream is
            // closed first.
            FileInputStream(file).use { fileInputStream -> return serializer.readFrom(fileInputStream) }
        } catch (e: FileNotFoundException) {
            // Tries once more when the file does exist, so a not-found error from another cause is
            // not mistaken for absence.
            if (file.exists()) {
                return FileInputStream(file).use { fileInputStream -> serializer.readFrom(fileInputStream) }
            }
            // If file doesn't exist, return default value
            return serializer.defaultValue()
        }
    }

    final override fun close() {
        closed.set(true)
    }
}
