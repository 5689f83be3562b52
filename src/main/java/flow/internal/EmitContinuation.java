/*
 * Continuation that resumes k1_2's emit after a suspension, holding the resumed value and the
 * state label.
 */
package flow.internal;

import androidx.room.k1_2;
import kotlin.coroutines.Continuation;
import coroutines.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public EmitContinuation(k1_2 flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    public final k1_2 flow;
    public k1_2 owner;
    public Object result;
    public int label;
    public Object state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so emit is re-entered with this object instead of starting
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
