/*
 * Resumption record for EndingGameFragment.Companion.finishSessionAndNotify. invokeSuspend saves
 * the incoming result in value and ORs Integer.MIN_VALUE into state. It then re-enters that method
 * with the fragment fixed at construction and itself as the continuation.
 */
package app.mivivia.coroutines;

import ru.telvolin.mivivia_tv.common.ui.EndingGameFragment;

public final class EndingGameContinuation extends coroutines.internal.ContinuationImpl {
    public int state;
    public Object value;
    public final EndingGameFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return EndingGameFragment.Companion.finishSessionAndNotify(this.fragment, this);
    }

    public EndingGameContinuation(EndingGameFragment fragment, coroutines.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }
}
