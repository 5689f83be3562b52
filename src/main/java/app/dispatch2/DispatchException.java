/*
 * An unchecked exception for dispatch errors, built with a message and an optional cause.
 */
package app.dispatch2;

public class DispatchException extends IllegalArgumentException {
    public DispatchException(String msg) {
        super(msg);
    }

    public DispatchException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
