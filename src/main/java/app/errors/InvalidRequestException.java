/*
 * An ApiException2 whose message-only constructor fixes the code at 1002.
 */
package app.errors;

public final class InvalidRequestException extends ApiException2 {

    public InvalidRequestException(String msg) {
        super(1002, msg);
    }

    public InvalidRequestException(int i) {
        super(i);
    }
}
