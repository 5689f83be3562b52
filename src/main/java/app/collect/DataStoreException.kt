/*
 * An IOException for data store failures, only constructible inside this module.
 */
package app.collect

import java.io.IOException

class DataStoreException : IOException {
    internal constructor(message: String?, cause: Throwable?) : super(message, cause)
    internal constructor(message: String) : super(message, null)
}
