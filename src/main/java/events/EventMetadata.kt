package events

/** A crash report event's session, time (seconds) and custom keys. */
class EventMetadata(
    @JvmField val sessionId: String,
    @JvmField val timestamp: Long,
    @JvmField val additionalCustomKeys: Map<String, String>
)
