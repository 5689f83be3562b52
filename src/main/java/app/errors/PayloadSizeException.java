/*
 * An ApiException2: the no-argument form uses code 1009 with a fixed message, and the message form
 * uses 1002.
 */
package app.errors;

public final class PayloadSizeException extends ApiException2 {

    public PayloadSizeException() {
        super(1009, "Payloadsize is to big...");
    }

    public PayloadSizeException(String message) {
        super(1002, message);
    }
}
