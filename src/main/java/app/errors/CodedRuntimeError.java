/*
 * An unchecked exception whose mutable integer code starts at 0.
 */
package app.errors;

public final class CodedRuntimeError extends RuntimeException {
    public int code;
}
