/*
 * Zero-argument function giving, by mode, the hosting activity's ViewModelStore for mode 0 or its
 * default CreationExtras for any other mode, on behalf of a PromoCodesFragment.
 */
package app.gamepad3;

import kotlin.jvm.functions.Function0;

import ru.telvolin.mivivia_tv.television.PromoCodesFragment;

import kotlin.jvm.internal.Lambda;

public final class PromoCodesViewModelSupplier extends Lambda<Object> implements Function0<Object> {
    public final int mode;
    public final PromoCodesFragment fragment;

    public PromoCodesViewModelSupplier(PromoCodesFragment fragment, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this must only be invoked while it is.
                return this.fragment.requireActivity().getViewModelStore();
            default:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }
}
