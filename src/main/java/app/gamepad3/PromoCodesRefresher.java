package app.gamepad3;

import coroutines.internal.c_2;

import ru.telvolin.mivivia_tv.television.PromoCodesFragment;

/**
 * Continuation for PromoCodesFragment.subscribeToPromoState. Resuming it calls
 * subscribeToPromoState again and returns its result unwrapped.
 */
public final class PromoCodesRefresher extends c_2 {
    public final PromoCodesFragment fragment;
    public Object result;
    public int label;

    public PromoCodesRefresher(PromoCodesFragment promoCodesFragment, c_2 continuationImpl) {
        super(continuationImpl);
        this.fragment = promoCodesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PromoCodesFragment.subscribeToPromoState(this.fragment, this);
    }
}
