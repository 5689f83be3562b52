package reporting

import com.google.android.datatransport.runtime.TransportContext

/** A queue of crash reports bound for one transport (androidx.room.TaskRunnable, kind 21, flushes it). */
class UploadQueue(@JvmField val transport: Target) {
    /** The transport's upload context. */
    class Target(@JvmField val context: TransportContext)
}
