/*
 * Same shape as EndingGameContinuation, but it re-enters
 * EndingGameFragment.Companion.finishSessionViaResult. On each resumption it stores the result in
 * value, sets the top bit of state, and passes the held fragment and itself back in.
 */
package app.mivivia.coroutines;

import ru.telvolin.mivivia_tv.common.ui.EndingGameFragment;

public final class EndingGameSecondContinuation extends coroutines.internal.ContinuationImpl {
    public int state;
    public Object value;
    public final EndingGameFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return EndingGameFragment.Companion.finishSessionViaResult(this.fragment, this);
    }

    public EndingGameSecondContinuation(EndingGameFragment fragment, coroutines.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }
}
