/*
 * Abstract test on a FlowValue, plus a split of it into continuations.
 */
package flow.internal;

import kotlin.coroutines.Continuation;

public abstract class FlowFilter {
    public abstract boolean matches(FlowValue flowValue);

    public abstract Continuation[] partition(FlowValue flowValue);
}
