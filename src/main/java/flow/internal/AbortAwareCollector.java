/*
 * Scoped context element that treats CancelFlowException as handled and defers any other throwable
 * to the inherited cancellation logic.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import coroutines2.ScopedContextElement;
import kotlin.coroutines.CoroutineContext;

public final class AbortAwareCollector extends ScopedContextElement {
    public AbortAwareCollector(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }

    @Override // coroutines2.ScopedContextElement
    public boolean shouldHandle(Throwable th) {
        // Returns true without calling cancelImpl for this exception type.
        if (th instanceof CancelFlowException) {
            return true;
        }
        return cancelImpl(th);
    }
}
