/*
 * Checked throwable that carries only a message string; it extends Throwable directly rather than
 * Exception.
 */
package app.error;

public final class SessionException extends Throwable {
    public SessionException(String keyUpdate) {
        super(keyUpdate);
    }
}
