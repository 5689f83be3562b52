/*
 * Zero-argument function on a GamesFragment whose result depends on variant. Variant 0 gives the
 * hosting activity's ViewModelStore, variant 1 gives its default creation extras, and any other
 * value gives the fragment itself.
 */
package games.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import ru.telvolin.mivivia_tv.television.games.GamesFragment;

public final class ActivityStoreLookup extends Lambda implements Function0 {
    public final int variant;
    public final GamesFragment fragment;

    public ActivityStoreLookup(GamesFragment fragment, int variant) {
        // Arity 0 matches the no-argument invoke below.
        super(0);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity, so this function must only run while it is attached.
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment;
        }
    }
}
