/*
 * A runtime exception for failed stream connection steps, with three constructors: a disconnect
 * with the fixed message "Disconnected", a wrapped cause, or a text message.
 */
package androidx.fragment.app;

/**
 * Unchecked failure of the stream's connection steps: a signalling connect that failed (kind 2,
 * with its cause), a retry limit reached (kind 12, with a message), or a disconnect (no detail).
 */
public final class StreamConnectionException extends RuntimeException {
    public StreamConnectionException() {
        super("Disconnected");
    }

    public StreamConnectionException(Throwable cause, int kind) {
        super(cause);
    }

    public StreamConnectionException(String message, int kind) {
        super(message);
    }
}
