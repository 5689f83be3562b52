/*
 * Continuation for the suspending ActiveSessionFragment.finishSession call; each resumption
 * records the result, sets the sign bit of label and calls finishSession again with this object.
 */
package app.gamepad3;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.television.ActiveSessionFragment;

public final class ActiveSessionResumer extends ContinuationImpl {
    public final ActiveSessionFragment fragment;
    public Object result;
    public int label;

    public ActiveSessionResumer(ActiveSessionFragment activeSessionFragment, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.fragment = activeSessionFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The return value passes through without boxing.
        return this.fragment.finishSession(this);
    }
}
