/*
 * Continuation that resumes FlowStateCollector.routeLoginState, keeping the resumed value, a state
 * label and an ErrorState slot across the suspension.
 */
package phone;

import app.collect.FlowStateCollector;
import auth.fragment.ErrorState;
import coroutines.Continuation;
import coroutines.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {


    public ResultContinuation(FlowStateCollector flowStateCollector, Continuation continuation) {
        super(continuation);
        this.source = flowStateCollector;
    }

    public final FlowStateCollector source;
    public ErrorState errorState;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label flags the call as a resume, and null is passed as the first
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.source.routeLoginState(null, this);
    }
}
