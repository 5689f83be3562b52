/*
 * Continuation for the suspending PromoCodesFragment.subscribeToPromoState call; on each
 * resumption it saves the result, sets the sign bit of label and re-enters subscribeToPromoState
 * with itself, returning what it returns.
 */
package app.gamepad3;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.television.PromoCodesFragment;

public final class PromoCodesRefresher extends ContinuationImpl {
    public final PromoCodesFragment fragment;
    public Object result;
    public int label;

    public PromoCodesRefresher(PromoCodesFragment promoCodesFragment, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.fragment = promoCodesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.fragment.subscribeToPromoState(this);
    }
}
