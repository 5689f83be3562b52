/*
 * Coroutine context that pairs a wrapped context with a failure cause and delegates every context
 * operation to the wrapped one.
 */
package flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FailedContext implements CoroutineContext {
    public FailedContext(Throwable x, CoroutineContext context) {

        this.context = context;
        this.cause = x;
    }

    public final CoroutineContext context;
    public final Throwable cause;

    @Override // kotlin.coroutines.CoroutineContext
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        // Results of minusKey and plus come from the wrapped context alone, so the returned
        // context no longer carries the cause.
        return this.context.minusKey(key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }
}
