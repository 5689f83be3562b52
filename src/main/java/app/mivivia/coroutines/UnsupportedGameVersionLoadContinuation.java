/*
 * Resumption record for UnsupportedGameVersionFragment.createOrder. invokeSuspend saves the
 * resumed result in value and ORs Integer.MIN_VALUE into state. It then calls createOrder on the
 * fragment held since construction, passing itself, and returns that call's result.
 */
package app.mivivia.coroutines;

import ru.telvolin.mivivia_tv.common.ui.UnsupportedGameVersionFragment;

public final class UnsupportedGameVersionLoadContinuation extends coroutines.internal.ContinuationImpl {
    public int state;
    public Object value;
    public final UnsupportedGameVersionFragment fragment;

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.fragment.createOrder(this);
    }

    public UnsupportedGameVersionLoadContinuation(UnsupportedGameVersionFragment fragment, coroutines.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }
}
