/*
 * Read state holding the exception a read failed with, plus its version.
 */
package app.collect

internal class ReadFailure<out T>(
    val readException: Throwable,
    version: Int,
) : ReadState<T>(version)
