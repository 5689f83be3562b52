/*
 * Shared continuation with an empty coroutine context that discards whatever result it is resumed
 * with.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    // The result is ignored.
    @Override
    public void resumeWith(Object obj) {
    }

    /**
     * Read on each getContext call; set during class initialization along with INSTANCE.
     */
    public static final EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
}
