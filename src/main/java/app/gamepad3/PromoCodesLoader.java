/*
 * Continuation for the suspending PromoCodesFragment.loadPromoCodes call; every resumption stores
 * the result, marks label with its sign bit and calls loadPromoCodes again, returning its result
 * unchanged.
 */
package app.gamepad3;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.television.PromoCodesFragment;

public final class PromoCodesLoader extends ContinuationImpl {
    public final PromoCodesFragment fragment;
    public Object result;
    public int label;

    public PromoCodesLoader(PromoCodesFragment promoCodesFragment, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.fragment = promoCodesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.fragment.loadPromoCodes(this);
    }
}
