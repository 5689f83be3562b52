/*
 * Cancellation exception for flows that records no stack trace, so creating and throwing it costs
 * little.
 */
package flow.internal;

import java.util.concurrent.CancellationException;

public final class CancelFlowException extends CancellationException {
    public CancelFlowException(String message) {
        super(message);
    }

    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
