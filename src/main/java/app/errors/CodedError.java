/*
 * A Throwable carrying only a final integer code, with no message or cause.
 */
package app.errors;

public final class CodedError extends Throwable {
    public final int code;
    public CodedError(int i) {
        super();
        this.code = i;
    }
}
