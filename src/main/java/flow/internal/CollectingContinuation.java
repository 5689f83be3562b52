/*
 * Continuation that saves a resumed value and re-enters the StateCollector's emit, carrying its
 * suspension state.
 */
package flow.internal;

import app.gamepad.StateCollector;
import kotlin.coroutines.Continuation;
import coroutines.internal.ContinuationImpl;

public final class CollectingContinuation extends ContinuationImpl {
    public CollectingContinuation(StateCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    public final StateCollector collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit as the resume marker before emit is re-entered with this same
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
