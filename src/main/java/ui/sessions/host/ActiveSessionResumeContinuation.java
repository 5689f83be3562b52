/*
 * A continuation holding the saved state of PActiveSessionFragment.finishSession: invokeSuspend
 * records the resumed value in result, sets the top bit of label and calls finishSession again
 * with this same object.
 */
package ui.sessions.host;

import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment;

import coroutines.internal.ContinuationImpl;

public final class ActiveSessionResumeContinuation extends ContinuationImpl {
    public final PActiveSessionFragment fragment;
    public int label;
    public Object result;

    public ActiveSessionResumeContinuation(PActiveSessionFragment fragment,
                                           ContinuationImpl continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.fragment.finishSession(this);
    }
}
