package app.remoteplay;

/**
 * Lifecycle states of a stream connection; the retry path waits for CONNECTION_FINISHED.
 */
public enum ConnectionState {
    NEW,
    INITIALISED,
    CONNECTING,
    CONNECTED,
    CONNECTION_FINISHED,
    AWAIT;
}
