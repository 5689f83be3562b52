/*
 * Tracks the open crash-reporting session id beside a crash-handler slot and an event coordinator;
 * markSession opens or closes the id.
 */
package crashlytics

import events.EventMetadata
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The crash reporter's session controller: the open session ([markSession]), the crash handler
 * while one is being handled, and the coordinator that keeps non-fatal events.
 */
class CrashController {
    /** Set while a crash is being handled. */
    class CrashHandler {
        @JvmField
        val handlingCrash = AtomicBoolean()
    }

    /** Keeps the events recorded for the sessions. */
    class ReportCoordinator {
        @JvmField
        val events = java.util.concurrent.CopyOnWriteArrayList<EventMetadata>()

        /**
         * Only the metadata is kept; the error, thread, type and fatal flag are dropped.
         */
        fun persistEvent(error: Throwable, thread: Thread, type: String, metadata: EventMetadata, fatal: Boolean) {
            events.add(metadata)
        }
    }

    @JvmField
    var crashHandler: CrashHandler? = null

    @JvmField
    val reportCoordinator = ReportCoordinator()

    /**
     * Volatile, so currentSessionId sees the latest id on any thread.
     */
    @Volatile
    private var sessionId: String? = null

    fun currentSessionId(): String? = sessionId

    /** Opens session id (or closes it when closing is true and it is the open one). */
    fun markSession(id: String, closing: Boolean) {
        if (closing) {
            // A close for any other id is ignored: open A, open B, close A leaves B open.
            if (sessionId == id) sessionId = null
        } else {
            sessionId = id
        }
    }
}
