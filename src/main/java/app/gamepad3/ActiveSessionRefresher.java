/*
 * Continuation for the suspending ActiveSessionFragment.createPaymentOrder call; on resumption it
 * stores the result, flags label with the sign bit and re-enters that method with itself.
 */
package app.gamepad3;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.television.ActiveSessionFragment;

public final class ActiveSessionRefresher extends ContinuationImpl {
    public final ActiveSessionFragment fragment;
    public Object result;
    public int label;

    public ActiveSessionRefresher(ActiveSessionFragment activeSessionFragment, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.fragment = activeSessionFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever createPaymentOrder returns, suspension marker or value, goes back unchanged.
        return this.fragment.createPaymentOrder(this);
    }
}
