package app.gamepad3;

import coroutines.internal.c_2;

import ru.telvolin.mivivia_tv.television.PromoCodesFragment;

/**
 * Continuation for PromoCodesFragment.loadPromoCodes. Resuming it calls loadPromoCodes again and
 * returns its result unwrapped.
 */
public final class PromoCodesLoader extends c_2 {
    public final PromoCodesFragment fragment;
    public Object result;
    public int label;

    public PromoCodesLoader(PromoCodesFragment promoCodesFragment, c_2 continuationImpl) {
        super(continuationImpl);
        this.fragment = promoCodesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PromoCodesFragment.loadPromoCodes(this.fragment, this);
    }
}
