/*
 * Gives the data transport library's context and runtime local names; getInstance returns the
 * library's TransportRuntime singleton.
 */
package runtime

import com.google.android.datatransport.runtime.TransportRuntime

/** Where and how reports are uploaded (the data transport library's TransportContext). */
typealias UploadContext = com.google.android.datatransport.runtime.TransportContext

/** The data transport library's runtime, which holds the uploader. */
object UploadRuntime {
    @JvmStatic
    fun getInstance(): TransportRuntime = TransportRuntime.getInstance()
}
